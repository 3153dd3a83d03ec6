/*
 * Mutable bean with one field per value of a medical follow-up line: item, product, seller and
 * quantity, prescription data, buyer and patient details, a document and a prescription image. It
 * has no logic or validation, since each setter stores its argument and each getter returns it as
 * is. Until set, the ints read 0, the boolean reads false and the object fields read null.
 */
package br.zenrotec.orcamento.entidade;

import java.util.Date;

/**
 * Linha de acompanhamento médico de um item do orçamento (est_orc_glb_medico e est_orc_receitas).
 */
public class OrcamentoItemMedico {

    /**
     * The int codes have no null state, so an unset code reads as 0, the same as an explicit 0.
     */
    private int cdEmp;
    private int cdFilial;
    private int nrOrc;
    private int cdItem;
    private int cdProd;
    private int cdVend;
    private int qtProd;
    /**
     * Dates are mutable java.util.Date objects held by reference, so changing the caller's Date
     * after setting it changes this bean too. ObjetoDAO.toSqlDate turns such a value into a
     * java.sql.Date with the same milliseconds and passes null through.
     */
    private Date dtCad;
    private int cdMedicoRec;
    private Date dtReceita;
    /**
     * The only long field, so prescription numbers beyond int's range fit here without overflow.
     */
    private long nrReceita;
    private int cdReceita;
    private int idReceita;
    private String tipoCaptacaoReceita;
    private int tpReceita;
    private String nmComprador;
    private String endComprador;
    private String numeroComprador;
    private String bairroComprador;
    /**
     * Held as a String, unlike the int codes above, so both leading zeros and an absent value
     * (null) survive.
     */
    private String cdCidComprador;
    private String cepComprador;
    private String telComprador;
    private String nmPaciente;
    private int idade;
    private int unidadeIdade;
    private int sexoCli;
    private String cid;
    private String uf;
    private String nrDocCli;
    private int tipoDocCli;
    private int cdOrgExp;
    /**
     * Defaults to false, so an item whose setter is never called counts as unchecked.
     */
    private boolean checkboxTrocaMedicamento;
    /**
     * The array is stored and returned by reference, with no copy. A caller that edits the bytes
     * after setImgReceita alters the image held here, and null is allowed.
     */
    private byte[] imgReceita;
    /**
     * Kept separate from the image bytes, and nothing here checks that the two agree.
     */
    private int tpDocImg;

    public int getCdEmp() {
        return cdEmp;
    }

    public void setCdEmp(int cdEmp) {
        this.cdEmp = cdEmp;
    }

    public int getCdFilial() {
        return cdFilial;
    }

    public void setCdFilial(int cdFilial) {
        this.cdFilial = cdFilial;
    }

    public int getNrOrc() {
        return nrOrc;
    }

    public void setNrOrc(int nrOrc) {
        this.nrOrc = nrOrc;
    }

    public int getCdItem() {
        return cdItem;
    }

    public void setCdItem(int cdItem) {
        this.cdItem = cdItem;
    }

    public int getCdProd() {
        return cdProd;
    }

    public void setCdProd(int cdProd) {
        this.cdProd = cdProd;
    }

    public int getCdVend() {
        return cdVend;
    }

    public void setCdVend(int cdVend) {
        this.cdVend = cdVend;
    }

    public int getQtProd() {
        return qtProd;
    }

    public void setQtProd(int qtProd) {
        this.qtProd = qtProd;
    }

    public Date getDtCad() {
        return dtCad;
    }

    public void setDtCad(Date dtCad) {
        this.dtCad = dtCad;
    }

    public int getCdMedicoRec() {
        return cdMedicoRec;
    }

    public void setCdMedicoRec(int cdMedicoRec) {
        this.cdMedicoRec = cdMedicoRec;
    }

    public Date getDtReceita() {
        return dtReceita;
    }

    public void setDtReceita(Date dtReceita) {
        this.dtReceita = dtReceita;
    }

    public long getNrReceita() {
        return nrReceita;
    }

    public void setNrReceita(long nrReceita) {
        this.nrReceita = nrReceita;
    }

    public int getCdReceita() {
        return cdReceita;
    }

    public void setCdReceita(int cdReceita) {
        this.cdReceita = cdReceita;
    }

    public int getIdReceita() {
        return idReceita;
    }

    public void setIdReceita(int idReceita) {
        this.idReceita = idReceita;
    }

    public String getTipoCaptacaoReceita() {
        return tipoCaptacaoReceita;
    }

    public void setTipoCaptacaoReceita(String tipoCaptacaoReceita) {
        this.tipoCaptacaoReceita = tipoCaptacaoReceita;
    }

    public int getTpReceita() {
        return tpReceita;
    }

    public void setTpReceita(int tpReceita) {
        this.tpReceita = tpReceita;
    }

    public String getNmComprador() {
        return nmComprador;
    }

    public void setNmComprador(String nmComprador) {
        this.nmComprador = nmComprador;
    }

    public String getEndComprador() {
        return endComprador;
    }

    public void setEndComprador(String endComprador) {
        this.endComprador = endComprador;
    }

    public String getNumeroComprador() {
        return numeroComprador;
    }

    public void setNumeroComprador(String numeroComprador) {
        this.numeroComprador = numeroComprador;
    }

    public String getBairroComprador() {
        return bairroComprador;
    }

    public void setBairroComprador(String bairroComprador) {
        this.bairroComprador = bairroComprador;
    }

    public String getCdCidComprador() {
        return cdCidComprador;
    }

    public void setCdCidComprador(String cdCidComprador) {
        this.cdCidComprador = cdCidComprador;
    }

    public String getCepComprador() {
        return cepComprador;
    }

    public void setCepComprador(String cepComprador) {
        this.cepComprador = cepComprador;
    }

    public String getTelComprador() {
        return telComprador;
    }

    public void setTelComprador(String telComprador) {
        this.telComprador = telComprador;
    }

    public String getNmPaciente() {
        return nmPaciente;
    }

    public void setNmPaciente(String nmPaciente) {
        this.nmPaciente = nmPaciente;
    }

    public int getIdade() {
        return idade;
    }

    public void setIdade(int idade) {
        this.idade = idade;
    }

    public int getUnidadeIdade() {
        return unidadeIdade;
    }

    public void setUnidadeIdade(int unidadeIdade) {
        this.unidadeIdade = unidadeIdade;
    }

    public int getSexoCli() {
        return sexoCli;
    }

    public void setSexoCli(int sexoCli) {
        this.sexoCli = sexoCli;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }

    public String getNrDocCli() {
        return nrDocCli;
    }

    public void setNrDocCli(String nrDocCli) {
        this.nrDocCli = nrDocCli;
    }

    public int getTipoDocCli() {
        return tipoDocCli;
    }

    public void setTipoDocCli(int tipoDocCli) {
        this.tipoDocCli = tipoDocCli;
    }

    public int getCdOrgExp() {
        return cdOrgExp;
    }

    public void setCdOrgExp(int cdOrgExp) {
        this.cdOrgExp = cdOrgExp;
    }

    public boolean isCheckboxTrocaMedicamento() {
        return checkboxTrocaMedicamento;
    }

    public void setCheckboxTrocaMedicamento(boolean checkboxTrocaMedicamento) {
        this.checkboxTrocaMedicamento = checkboxTrocaMedicamento;
    }

    public byte[] getImgReceita() {
        return imgReceita;
    }

    public void setImgReceita(byte[] imgReceita) {
        this.imgReceita = imgReceita;
    }

    public int getTpDocImg() {
        return tpDocImg;
    }

    public void setTpDocImg(int tpDocImg) {
        this.tpDocImg = tpDocImg;
    }

}
