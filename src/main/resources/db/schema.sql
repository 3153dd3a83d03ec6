-- Tabelas usadas pelos DAOs, na forma mais simples. Roda no SQL Server e no H2 em MODE=MSSQLServer.

CREATE TABLE RC_CLI (
    CD_EMP       INT NOT NULL,
    CD_CLI       INT NOT NULL,
    RZ_CLI       VARCHAR(100),
    CD_CONV1     INT,
    STS_CLI      INT NOT NULL DEFAULT 0,
    ROT_CONV_EXT INT,
    PRIMARY KEY (CD_EMP, CD_CLI)
);

CREATE TABLE RC_CLI_CONV (
    CD_EMP               INT NOT NULL,
    CD_CLI               INT NOT NULL,
    CD_CONV              INT NOT NULL,
    DS_CONV              VARCHAR(100),
    FLAG_VLR_LIQ_NFE     BIT NOT NULL DEFAULT 0,
    FLAG_FISICO_JURIDICO BIT NOT NULL DEFAULT 0,
    PRIMARY KEY (CD_EMP, CD_CLI, CD_CONV)
);

CREATE TABLE RC_CLI_GLB_CID_LOGRA (
    CD_EMP       INT NOT NULL,
    CD_CLI       INT NOT NULL,
    CD_CID_LOGRA INT NOT NULL
);

-- Parâmetros da aplicação por empresa (CadastraParAplicacao).
CREATE TABLE PAR_APLICACAO_EMP (
    CD_EMP   INT NOT NULL,
    NM_PARAM VARCHAR(60) NOT NULL,
    VL_PARAM VARCHAR(255),
    PRIMARY KEY (CD_EMP, NM_PARAM)
);

CREATE TABLE est_orc_glb_medico (
    cd_emp                     INT NOT NULL,
    cd_filial                  INT NOT NULL,
    cd_prod                    INT,
    nr_orc                     INT NOT NULL,
    dt_cad                     DATE,
    cd_medico_rec              INT,
    cd_vend                    INT,
    qt_prod                    INT,
    dt_receita                 DATE,
    nr_receita                 BIGINT,
    cd_receita                 INT,
    tp_capt_receita            VARCHAR(20),
    nm_comprador               VARCHAR(100),
    idade                      INT,
    nm_paciente                VARCHAR(100),
    receita_tipo               INT,
    uf                         VARCHAR(2),
    nr_doc_cli                 VARCHAR(20),
    tipo_documento             INT,
    sexo                       INT,
    tp_doc_exp                 INT,
    cd_it                      INT NOT NULL,
    tp_idade                   INT,
    cid                        VARCHAR(10),
    id_receita                 INT,
    end_comprador              VARCHAR(100),
    numero_comprador           VARCHAR(10),
    cep_comprador              VARCHAR(9),
    tel_comprador              VARCHAR(20),
    bairro_comprador           VARCHAR(60),
    cd_cid_comprador           INT,
    checkbox_troca_medicamento BIT
);

CREATE TABLE est_orc_receitas (
    cd_ctr          INT IDENTITY(1,1) PRIMARY KEY,
    cd_emp          INT,
    cd_filial       INT,
    cd_prod         INT,
    cd_it           INT,
    dt_cad          DATE,
    cd_medico_rec   INT,
    cd_vend         INT,
    qt_prod         INT,
    dt_receita      DATE,
    nr_receita      BIGINT,
    cd_receita      INT,
    tp_capt_receita VARCHAR(20),
    nm_comprador    VARCHAR(100),
    idade           INT,
    nm_paciente     VARCHAR(100),
    receita_tipo    INT,
    uf              VARCHAR(2),
    nr_doc_cli      VARCHAR(20),
    tipo_documento  INT,
    sexo            INT,
    tp_doc_exp      INT,
    img_receita     VARBINARY(MAX),
    tp_doc_img      INT
);
