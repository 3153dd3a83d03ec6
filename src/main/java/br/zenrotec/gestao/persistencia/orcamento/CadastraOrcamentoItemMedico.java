/*
 * Writes the medical follow-up records of a budget (orcamento) into est_orc_glb_medico, and single
 * prescription or document rows into est_orc_receitas, all through the JDBC connection inherited
 * from ObjetoDAO. A budget item with prescription data becomes one or more OrcamentoItemMedico
 * objects: one per item from its single Receita, or one per linked OrcamentoItensControlados entry
 * from its list of ReceitasControlados. Those objects are then written with prepared statements,
 * batched where a list is written. For an edited budget, alterarOrcamentoItensMedico runs the
 * multi-prescription upsert, then the single-prescription upsert, then deletes rows whose item
 * code has left the budget; each upsert tries an UPDATE and inserts only when no row matched. No
 * commit or rollback is issued here, so the transaction belongs to whoever owns the connection,
 * and every SQLException raised in a try block is rethrown as AplicacaoException.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import br.zenrotec.core.exececao.AplicacaoException;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.orcamento.entidade.Orcamento;
import br.zenrotec.orcamento.entidade.OrcamentoItemMedico;
import br.zenrotec.orcamento.entidade.OrcamentoItens;
import br.zenrotec.orcamento.entidade.OrcamentoItensControlados;
import br.zenrotec.orcamento.entidade.Receita;
import br.zenrotec.orcamento.entidade.ReceitasControlados;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

/**
 * Data-access object with no fields of its own. Every statement it prepares runs on the conexao
 * kept by ObjetoDAO, so all of them share that connection's transaction.
 */
public class CadastraOrcamentoItemMedico extends ObjetoDAO {

    /**
     * The connection is handed to ObjetoDAO, which exposes it as conexao; this class never calls
     * commit or rollback on it.
     */
    public CadastraOrcamentoItemMedico(Connection conexao) {
        super(conexao);
    }

    /**
     * Builds one OrcamentoItemMedico per budget item that has a single Receita and inserts them
     * all in one batch. Items with discount type 20, or whose product has no Receita, are skipped.
     * It returns true whenever it returns normally, even when no row was written; a database
     * failure comes out of inserirOrcItemMedico as AplicacaoException.
     */
    public Boolean valOrcItemMedico(Orcamento orcamento) throws AplicacaoException {

        List<OrcamentoItemMedico> itensMedico = new ArrayList<OrcamentoItemMedico>();

        // One reference is reused across iterations, but each pass assigns a new object before
        // filling it, so the entries added to the list are distinct objects.
        OrcamentoItemMedico orcItemMedico;
        //VALIDADOR DE PRODUTOS E INSERÇÃO.
        for (OrcamentoItens item : orcamento.getItens()) {
            // Same skip rule as upsertOrcItemMedico, so a first save and a later edit select the
            // same items.
            if ((item.getTipoDesconto() == 20) || (item.getProduto().getReceita() == null)) {
                continue;
            }

            Receita receita = item.getProduto().getReceita();

            orcItemMedico = new OrcamentoItemMedico();
            orcItemMedico.setCdEmp(orcamento.getCdEmp());
            orcItemMedico.setCdFilial(orcamento.getCdFilial());
            // getMedicoReceita() is dereferenced with no null check, so a Receita that reaches
            // this point must carry a prescriber. The prescriber's cd_ctr becomes cd_medico_rec.
            orcItemMedico.setCdMedicoRec(receita.getMedicoReceita().getCdCtr());
            orcItemMedico.setCdProd(item.getProduto().getCdProd());
            orcItemMedico.setCdVend(item.getCdVend());
            //ORÇAMENTO
            orcItemMedico.setNrOrc(orcamento.getCdOrc());
            orcItemMedico.setDtCad(orcamento.getDtEmi());

            // On the single-prescription path the quantity is the whole item quantity, unlike the
            // multi-prescription path, which takes each prescription's share.
            orcItemMedico.setQtProd(item.getQt());
            orcItemMedico.setDtReceita(receita.getDataReceita());
            orcItemMedico.setCdItem(item.getCdItem());

            // Here the capture type comes from the Receita, whereas the multi-prescription path
            // takes it from the budget item.
            orcItemMedico.setTipoCaptacaoReceita(receita.getTipoCaptacaoReceita());

            // Non-controlled products get empty strings and zeros for the patient fields, so the
            // row holds concrete values. Controlled products copy them from the client
            // prescription when one is attached; when none is attached, those fields keep whatever
            // a new OrcamentoItemMedico holds.
            if (!item.getProduto().isProdutoControlado()) {
                orcItemMedico.setNmComprador("");
                orcItemMedico.setIdade(0);
                orcItemMedico.setNmPaciente("");
                orcItemMedico.setTpReceita(0);
                orcItemMedico.setUf("");
                orcItemMedico.setNrDocCli("");
                orcItemMedico.setTipoDocCli(0);
            } else {
                if (receita.getClienteReceita() != null) {
                    // This replaces the date taken from the Receita a few steps earlier, so for a
                    // controlled product with client data the client prescription's date is the
                    // one written.
                    orcItemMedico.setDtReceita(receita.getClienteReceita().getDtReceita());
                    orcItemMedico.setNrReceita(receita.getClienteReceita().getNrReceita());
                    orcItemMedico.setNmComprador(receita.getClienteReceita().getNmPaciente());
                    orcItemMedico.setIdade(receita.getClienteReceita().getIdade());
                    orcItemMedico.setNmPaciente(receita.getClienteReceita().getNmPaciente());
                    orcItemMedico.setTpReceita(receita.getClienteReceita().getCdTpReceita());
                    orcItemMedico.setUf(receita.getClienteReceita().getUfDoc());
                    orcItemMedico.setNrDocCli(receita.getClienteReceita().getNrDocCli());
                    orcItemMedico.setTipoDocCli(receita.getClienteReceita().getCdTpDoc());
                    orcItemMedico.setSexoCli(receita.getClienteReceita().getSexo());
                    orcItemMedico.setCdOrgExp(receita.getClienteReceita().getCdOrgExp());

                }
            }
            // Every item that passed the filter adds exactly one entry, controlled or not, even
            // when the client prescription was missing.
            itensMedico.add(orcItemMedico);
        }

        // Skipping the call for an empty list avoids preparing a statement and executing an empty
        // batch.
        if (!itensMedico.isEmpty()) {
            inserirOrcItemMedico(itensMedico);
        }

        return true;
    }

    /**
     * Multi-prescription counterpart of valOrcItemMedico: an item may be split over several
     * ReceitasControlados, each holding OrcamentoItensControlados entries that point back to
     * budget items. One OrcamentoItemMedico is built for every entry whose item equals the current
     * one, so a product covered by two prescriptions yields two rows. Unlike the single path, it
     * returns false when nothing qualified and true only after the batch insert ran.
     */
    public Boolean valMultipleOrcItemMedico(Orcamento orcamento) throws AplicacaoException {

        List<OrcamentoItemMedico> itensMedico = new ArrayList<OrcamentoItemMedico>();

        //VALIDADOR DE PRODUTOS E INSERÇÃO.
        for (OrcamentoItens item : orcamento.getItens()) {
            // Same discount-type rule as the single path, but the null test is on the product's
            // list of controlled prescriptions rather than on a single Receita.
            if ((item.getTipoDesconto() == 20) || (item.getProduto().getReceitasControlados() == null)) {
                continue;
            }

            List<ReceitasControlados> receitas = item.getProduto().getReceitasControlados();

            // The list hangs off the product, and the equals check below keeps only entries linked
            // to this particular item. Entries that point at another item are passed over in this
            // pass of the outer loop.
            for (ReceitasControlados receita : receitas) {
                for (OrcamentoItensControlados oic : receita.getOrcamentoItensControlados()) {

                    // Matching depends on OrcamentoItens.equals; if that compares identity, the
                    // entry must reference the very same object held in the budget's item list.
                    if (oic.getOi().equals(item)) {

                        OrcamentoItemMedico orcItemMedico = new OrcamentoItemMedico();
                        orcItemMedico.setCdEmp(orcamento.getCdEmp());
                        orcItemMedico.setCdFilial(orcamento.getCdFilial());
                        orcItemMedico.setCdMedicoRec(receita.getMedicoReceita().getCdCtr());
                        orcItemMedico.setCdProd(item.getProduto().getCdProd());
                        orcItemMedico.setCdVend(item.getCdVend());
                        //ORÇAMENTO
                        orcItemMedico.setNrOrc(orcamento.getCdOrc());
                        orcItemMedico.setDtCad(orcamento.getDtEmi());

                        // Quantity comes from the controlled entry, not the item. Example: an item
                        // of 3 units split as 2 on prescription A and 1 on prescription B gives
                        // two rows for the same cd_it, with qt_prod 2 and 1.
                        orcItemMedico.setQtProd(oic.getQtdeReceita());
                        orcItemMedico.setCdItem(item.getCdItem());

                        // The prescription number and the medicine-swap flag are copied only when
                        // client prescription data is attached; the else branch further down sets
                        // the flag again from the same source.
                        if (receita.getClienteReceitas() != null) {
                            orcItemMedico.setNrReceita(receita.getClienteReceitas().getNrReceita());
                            orcItemMedico.setCheckboxTrocaMedicamento(receita.getClienteReceitas().isCheckboxTrocaMedicamento());
                        }

                        // A nonzero controlled-prescription code on the item takes priority over
                        // the client prescription's own code. Example: item code 0 with client
                        // code 15 gives cd_receita 15, while item code 8 gives 8 whatever the
                        // client holds. With both absent, cd_receita keeps the new object's
                        // default.
                        if (item.getCdReceitaControlado() != 0) {
                            orcItemMedico.setCdReceita(item.getCdReceitaControlado());
                        } else if (receita.getClienteReceitas() != null) {
                            orcItemMedico.setCdReceita(receita.getClienteReceitas().getCdReceita());
                        }

                        orcItemMedico.setTipoCaptacaoReceita(item.getTipoCaptacaoReceita());
                        // Without client data every buyer and patient field is set to an empty
                        // string or zero. The city code is blank as a result, and the insert and
                        // update turn a blank code into SQL NULL.
                        if (receita.getClienteReceitas() == null) {
                            orcItemMedico.setNmComprador("");
                            orcItemMedico.setEndComprador("");
                            orcItemMedico.setBairroComprador("");
                            orcItemMedico.setCdCidComprador("");
                            orcItemMedico.setNumeroComprador("");
                            orcItemMedico.setTelComprador("");
                            orcItemMedico.setCepComprador("");
                            orcItemMedico.setIdade(0);
                            orcItemMedico.setUnidadeIdade(0);
                            orcItemMedico.setNmPaciente("");
                            orcItemMedico.setTpReceita(0);
                            orcItemMedico.setUf("");
                            orcItemMedico.setNrDocCli("");
                            orcItemMedico.setTipoDocCli(0);
                        } else {
                            orcItemMedico.setNmComprador(receita.getClienteReceitas().getNmComprador());
                            orcItemMedico.setEndComprador(receita.getClienteReceitas().getEndComprador());
                            orcItemMedico.setBairroComprador(receita.getClienteReceitas().getBairroComprador());
                            orcItemMedico.setCdCidComprador(receita.getClienteReceitas().getCdCidComprador());
                            orcItemMedico.setNumeroComprador(receita.getClienteReceitas().getNumeroComprador());
                            orcItemMedico.setTelComprador(receita.getClienteReceitas().getTelComprador());
                            orcItemMedico.setCepComprador(receita.getClienteReceitas().getCepComprador());

                            orcItemMedico.setIdade(receita.getClienteReceitas().getIdade());
                            orcItemMedico.setUnidadeIdade(receita.getClienteReceitas().getUnidadeIdade());
                            orcItemMedico.setNmPaciente(receita.getClienteReceitas().getNmPaciente());
                            orcItemMedico.setTpReceita(receita.getClienteReceitas().getCdTpReceita());
                            orcItemMedico.setUf(receita.getClienteReceitas().getUfDoc());
                            orcItemMedico.setNrDocCli(receita.getClienteReceitas().getNrDocCli());
                            orcItemMedico.setTipoDocCli(receita.getClienteReceitas().getCdTpDoc());
                            orcItemMedico.setSexoCli(receita.getClienteReceitas().getSexo());
                            orcItemMedico.setCdOrgExp(receita.getClienteReceitas().getCdOrgExp());
                            orcItemMedico.setCid(receita.getClienteReceitas().getCid());
                            orcItemMedico.setDtReceita(receita.getClienteReceitas().getDtReceita());
                            orcItemMedico.setCheckboxTrocaMedicamento(receita.getClienteReceitas().isCheckboxTrocaMedicamento());
                        }

                        // id_receita is the value that tells one item's rows apart in
                        // atualizarMultiplosOrcItemMedico; it is 0 when no client data is
                        // attached. Because it is always a number here, these rows never match the
                        // single-prescription update, which looks only for a null id_receita.
                        orcItemMedico.setIdReceita(receita.getClienteReceitas() != null ? receita.getClienteReceitas().getIdReceita() : 0);

                        itensMedico.add(orcItemMedico);
                    }
                }

            }
        }

        // The batch insert runs only when at least one entry matched, so the boolean result tells
        // the caller whether anything was written.
        if (!itensMedico.isEmpty()) {
            inserirMultiplosOrcItemMedico(itensMedico);
            return true;
        }

        // Reached only when no item had a matching controlled entry, which includes a budget with
        // an empty item list.
        return false;
    }

    /**
     * Writes every given record into est_orc_glb_medico in one JDBC batch using the 22-column
     * single-prescription layout. id_receita and the buyer address, CID, age-unit and swap-flag
     * columns are not part of this statement. It returns true once the batch ran, and a failure is
     * reported as AplicacaoException.
     */
    private Boolean inserirOrcItemMedico(List<OrcamentoItemMedico> itensMedico) throws AplicacaoException {

        PreparedStatement pstmt = null;

        try {
            StringBuffer sql = new StringBuffer();

            sql.append(" insert into est_orc_glb_medico ");
            // The column list and the placeholder count must stay equal, at 22 each, and in the
            // same order as the setter indexes in the loop below.
            sql.append(" (cd_emp,cd_filial,cd_prod,nr_orc,dt_cad,cd_medico_rec,cd_vend,qt_prod,dt_receita,nr_receita,cd_receita,tp_capt_receita, ");
            sql.append(" nm_comprador, idade, nm_paciente, receita_tipo, uf, nr_doc_cli, tipo_documento, sexo, tp_doc_exp,cd_it)");
            sql.append(" values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ");

            // One prepared statement serves every record; each pass rebinds all 22 parameters
            // before addBatch, so no value carries over from the previous record.
            pstmt = conexao.prepareStatement(sql.toString());

            for (OrcamentoItemMedico itemMedico : itensMedico) {
                pstmt.setInt(1, itemMedico.getCdEmp());
                pstmt.setInt(2, itemMedico.getCdFilial());
                pstmt.setInt(3, itemMedico.getCdProd());
                pstmt.setInt(4, itemMedico.getNrOrc());
                pstmt.setDate(5, super.toSqlDate(itemMedico.getDtCad()));
                pstmt.setInt(6, itemMedico.getCdMedicoRec());
                pstmt.setInt(7, itemMedico.getCdVend());
                pstmt.setInt(8, itemMedico.getQtProd());
                pstmt.setDate(9, super.toSqlDate(itemMedico.getDtReceita()));
                // nr_receita is the one code bound with setLong, and that holds in every statement
                // in this class that writes it.
                pstmt.setLong(10, itemMedico.getNrReceita());
                pstmt.setInt(11, itemMedico.getCdReceita());
                pstmt.setString(12, itemMedico.getTipoCaptacaoReceita());
                pstmt.setString(13, itemMedico.getNmComprador());
                pstmt.setInt(14, itemMedico.getIdade());
                pstmt.setString(15, itemMedico.getNmPaciente());
                pstmt.setInt(16, itemMedico.getTpReceita());
                pstmt.setString(17, itemMedico.getUf());
                pstmt.setString(18, String.valueOf(itemMedico.getNrDocCli()));
                pstmt.setInt(19, itemMedico.getTipoDocCli());
                pstmt.setInt(20, itemMedico.getSexoCli());
                pstmt.setInt(21, itemMedico.getCdOrgExp());
                pstmt.setInt(22, itemMedico.getCdItem());
                pstmt.addBatch();

            }

            // All queued rows are sent in one executeBatch call. If a row fails, the resulting
            // BatchUpdateException is a SQLException and lands in the catch below; whether earlier
            // rows remain depends on the driver and on the caller's transaction.
            pstmt.executeBatch();

            return true;

        } catch (SQLException ex) {
            // The action text, the statement's toString and the driver message are packed into
            // AplicacaoException, so callers deal with a single checked exception type.
            String acao = "adicionar produtos para acompanhamento médico";
            String detalhes = pstmt != null ? pstmt.toString() : null;
            throw new AplicacaoException(acao, detalhes, ex.getMessage());
        } finally {
            // Runs on success and on failure alike; null is passed because no ResultSet was
            // opened.
            super.fecharCursores(null, pstmt);
        }

    }

    /**
     * Same batch insert as inserirOrcItemMedico with ten more columns: age unit, CID, id_receita,
     * the buyer's address parts and phone, city code and the medicine-swap flag. The
     * multi-prescription paths use it so that id_receita is written and
     * atualizarMultiplosOrcItemMedico can find the rows later.
     */
    private Boolean inserirMultiplosOrcItemMedico(List<OrcamentoItemMedico> itensMedico) throws AplicacaoException {

        PreparedStatement pstmt = null;

        try {
            StringBuffer sql = new StringBuffer();

            sql.append(" insert into est_orc_glb_medico ");
            sql.append(" (cd_emp,cd_filial,cd_prod,nr_orc,dt_cad,cd_medico_rec,cd_vend,qt_prod,dt_receita,nr_receita,cd_receita,tp_capt_receita, ");
            sql.append(" nm_comprador, idade, nm_paciente, receita_tipo, uf, nr_doc_cli, tipo_documento, sexo, tp_doc_exp, cd_it, tp_idade, cid, id_receita, end_comprador, numero_comprador, cep_comprador, tel_comprador, bairro_comprador, cd_cid_comprador, checkbox_troca_medicamento)");
            // 32 placeholders for 32 columns; the space partway through the list has no effect on
            // the SQL.
            sql.append(" values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?, ?,?,?,?,?,?,?) ");

            pstmt = conexao.prepareStatement(sql.toString());

            // Parameters 1 to 22 are bound exactly as in the single-prescription insert, and 23
            // onward follow the extra columns in the order they were appended.
            for (OrcamentoItemMedico itemMedico : itensMedico) {
                pstmt.setInt(1, itemMedico.getCdEmp());
                pstmt.setInt(2, itemMedico.getCdFilial());
                pstmt.setInt(3, itemMedico.getCdProd());
                pstmt.setInt(4, itemMedico.getNrOrc());
                pstmt.setDate(5, super.toSqlDate(itemMedico.getDtCad()));
                pstmt.setInt(6, itemMedico.getCdMedicoRec());
                pstmt.setInt(7, itemMedico.getCdVend());
                pstmt.setInt(8, itemMedico.getQtProd());
                pstmt.setDate(9, super.toSqlDate(itemMedico.getDtReceita()));
                pstmt.setLong(10, itemMedico.getNrReceita());
                pstmt.setInt(11, itemMedico.getCdReceita());
                pstmt.setString(12, itemMedico.getTipoCaptacaoReceita());
                pstmt.setString(13, itemMedico.getNmComprador());
                pstmt.setInt(14, itemMedico.getIdade());
                pstmt.setString(15, itemMedico.getNmPaciente());
                pstmt.setInt(16, itemMedico.getTpReceita());
                pstmt.setString(17, itemMedico.getUf());
                pstmt.setString(18, String.valueOf(itemMedico.getNrDocCli()));
                pstmt.setInt(19, itemMedico.getTipoDocCli());
                pstmt.setInt(20, itemMedico.getSexoCli());
                pstmt.setInt(21, itemMedico.getCdOrgExp());
                pstmt.setInt(22, itemMedico.getCdItem());
                pstmt.setInt(23, itemMedico.getUnidadeIdade());
                pstmt.setString(24, itemMedico.getCid());
                pstmt.setInt(25, itemMedico.getIdReceita());
                pstmt.setString(26, itemMedico.getEndComprador());
                pstmt.setString(27, itemMedico.getNumeroComprador());
                pstmt.setString(28, itemMedico.getCepComprador());
                pstmt.setString(29, itemMedico.getTelComprador());
                pstmt.setString(30, itemMedico.getBairroComprador());
                // A blank or missing city code, as set when there is no client prescription data,
                // is stored as NULL. Any other value must hold a decimal integer.
                if (itemMedico.getCdCidComprador() == null || itemMedico.getCdCidComprador().isBlank()) {
                    pstmt.setNull(31, Types.INTEGER);
                } else {
                    // Example: "123" binds the integer 123. Text that is not an integer raises
                    // NumberFormatException, which is not a SQLException, so it leaves the method
                    // without being wrapped in AplicacaoException.
                    pstmt.setInt(31, Integer.valueOf(itemMedico.getCdCidComprador()));
                }
                // The swap flag is bound as a boolean; the single-prescription insert never writes
                // this column.
                pstmt.setBoolean(32, itemMedico.isCheckboxTrocaMedicamento());
                pstmt.addBatch();
            }

            pstmt.executeBatch();

            return true;

        } catch (SQLException ex) {
            String acao = "adicionar produtos para acompanhamento médico";
            String detalhes = pstmt != null ? pstmt.toString() : null;
            throw new AplicacaoException(acao, detalhes, ex.getMessage());
        } finally {
            super.fecharCursores(null, pstmt);
        }

    }

    /**
     * Inserts one prescription row into est_orc_receitas and returns a code for it. Before the
     * insert it computes the next cd_ctr with nextCdCtr, and that value is both the returned code
     * and the cd_receita written.
     */
    public int inserirReceitaItem(OrcamentoItemMedico itemMedico) throws AplicacaoException {

        PreparedStatement pstmt = null;

        nextCodigoReceita();
        nextNrReceita();
        // These lookups run before the try, so a failure in them is already thrown as
        // AplicacaoException by the lookup itself, and no statement is prepared here.
        int cd_ctr = nextCdCtr();

        try {
            StringBuffer sql = new StringBuffer();

            sql.append(" insert into est_orc_receitas ");
            sql.append(" (dt_cad,cd_medico_rec,cd_vend,qt_prod,dt_receita,nr_receita,cd_receita,tp_capt_receita, ");
            sql.append(" nm_comprador, idade, nm_paciente, receita_tipo, uf, nr_doc_cli, tipo_documento, sexo, ");
            sql.append(" tp_doc_exp,cd_it,img_receita,cd_prod,cd_emp,cd_filial,tp_doc_img ) ");
            sql.append(" values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ");

            pstmt = conexao.prepareStatement(sql.toString());

            pstmt.setDate(1, super.toSqlDate(itemMedico.getDtCad()));
            pstmt.setInt(2, itemMedico.getCdMedicoRec());
            pstmt.setInt(3, itemMedico.getCdVend());
            pstmt.setInt(4, itemMedico.getQtProd());
            pstmt.setDate(5, super.toSqlDate(itemMedico.getDtReceita()));
            // A prescription number of zero means none was given, and the new code takes its
            // place. Example: nrReceita 0 with cd_ctr 42 writes nr_receita 42 and cd_receita 42,
            // while nrReceita 900 writes 900 and 42.
            pstmt.setLong(6, (itemMedico.getNrReceita() != 0) ? itemMedico.getNrReceita() : cd_ctr);
            pstmt.setInt(7, cd_ctr);
            pstmt.setString(8, itemMedico.getTipoCaptacaoReceita());
            pstmt.setString(9, itemMedico.getNmComprador());
            pstmt.setInt(10, itemMedico.getIdade());
            pstmt.setString(11, itemMedico.getNmPaciente());
            pstmt.setInt(12, itemMedico.getTpReceita());
            pstmt.setString(13, itemMedico.getUf());
            pstmt.setString(14, String.valueOf(itemMedico.getNrDocCli()));
            pstmt.setInt(15, itemMedico.getTipoDocCli());
            pstmt.setInt(16, itemMedico.getSexoCli());
            pstmt.setInt(17, itemMedico.getCdOrgExp());
            pstmt.setInt(18, itemMedico.getCdItem());
            pstmt.setBytes(19, itemMedico.getImgReceita());
            pstmt.setInt(20, itemMedico.getCdProd());
            pstmt.setInt(21, itemMedico.getCdEmp());
            pstmt.setInt(22, itemMedico.getCdFilial());
            // tp_doc_img is fixed at 0 for prescription rows, whereas inserirDocumentoItem takes
            // it from the item.
            pstmt.setInt(23, 0);

            // A batch of one row, with the same effect as a single executeUpdate.
            pstmt.addBatch();
            pstmt.executeBatch();

            // The caller receives the code computed before the insert; it is not read back from
            // the database.
            return cd_ctr;

        } catch (SQLException ex) {
            String acao = "adicionar receita no banco de Receitas";
            String detalhes = pstmt != null ? pstmt.toString() : null;
            throw new AplicacaoException(acao, detalhes, ex.getMessage());
        } finally {

            super.fecharCursores(null, pstmt);
        }
    }

    /**
     * Inserts a document-image row into est_orc_receitas without prescriber or prescription
     * fields, holding only buyer, patient, document, product and image data plus the item's
     * tp_doc_img. It runs the same next-code lookups as inserirReceitaItem and returns the cd_ctr
     * value, which this statement writes to no column.
     */
    public int inserirDocumentoItem(OrcamentoItemMedico itemMedico) throws AplicacaoException {

        PreparedStatement pstmt = null;

        nextCodigoReceita();
        nextNrReceita();
        int cd_ctr = nextCdCtr();

        try {
            StringBuffer sql = new StringBuffer();

            sql.append(" insert into est_orc_receitas ");
            sql.append(" (dt_cad,cd_vend,qt_prod, ");
            // 17 columns and 17 placeholders; their order must match the setter indexes below.
            sql.append(" nm_comprador, idade, nm_paciente, uf, nr_doc_cli, tipo_documento, sexo, tp_doc_exp,cd_it,img_receita,cd_prod,cd_emp,cd_filial,tp_doc_img )");
            sql.append(" values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ");

            pstmt = conexao.prepareStatement(sql.toString());

            pstmt.setDate(1, super.toSqlDate(itemMedico.getDtCad()));
            pstmt.setInt(2, itemMedico.getCdVend());
            pstmt.setInt(3, itemMedico.getQtProd());
            pstmt.setString(4, itemMedico.getNmComprador());
            pstmt.setInt(5, itemMedico.getIdade());
            pstmt.setString(6, itemMedico.getNmPaciente());
            pstmt.setString(7, itemMedico.getUf());
            pstmt.setString(8, String.valueOf(itemMedico.getNrDocCli()));
            pstmt.setInt(9, itemMedico.getTipoDocCli());
            pstmt.setInt(10, itemMedico.getSexoCli());
            pstmt.setInt(11, itemMedico.getCdOrgExp());

            pstmt.setInt(12, itemMedico.getCdItem());
            pstmt.setBytes(13, itemMedico.getImgReceita());
            pstmt.setInt(14, itemMedico.getCdProd());
            pstmt.setInt(15, itemMedico.getCdEmp());
            pstmt.setInt(16, itemMedico.getCdFilial());
            // Unlike the prescription insert, the image-document type comes from the item, so
            // callers must set it before calling.
            pstmt.setInt(17, itemMedico.getTpDocImg());

            pstmt.addBatch();
            pstmt.executeBatch();

            return cd_ctr;

        } catch (SQLException ex) {
            String acao = "adicionar receita no banco de Receitas";
            String detalhes = pstmt != null ? pstmt.toString() : null;
            throw new AplicacaoException(acao, detalhes, ex.getMessage());
        } finally {

            super.fecharCursores(null, pstmt);
        }
    }

    /**
     * Returns the next cd_ctr as the current maximum plus one. ISNULL, a SQL Server function,
     * turns the empty-table case into 1. Example: a highest cd_ctr of 41 gives 42, and an empty
     * table gives 1.
     */
    public int nextCdCtr() throws AplicacaoException {
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {

            sql = new StringBuffer();
            sql.append("SELECT ISNULL(MAX(cd_ctr) + 1,1) as cd_ctr FROM est_orc_receitas ");

            pstmt = conexao.prepareStatement(sql.toString());

            resultSet = pstmt.executeQuery();

            int ultimoRegistro = 0;

            // An aggregate query without GROUP BY returns one row, so the fallback of 0 is reached
            // only if the driver reports none.
            if (resultSet.next()) {
                ultimoRegistro = resultSet.getInt("cd_ctr");
            }

            return ultimoRegistro;

        } catch (SQLException ex) {
            String acao = "encontrar ultima receita.";
            String detalhes = pstmt != null ? pstmt.toString() : null;
            throw new AplicacaoException(acao, detalhes, ex.getMessage());
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Returns the highest nr_receita plus one. There is no ISNULL here, so on an empty table MAX
     * is null, the sum stays null, and getInt reports SQL NULL as 0; the result is then 0 rather
     * than 1. Example: a highest number of 900 gives 901.
     */
    public int nextNrReceita() throws AplicacaoException {
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {

            sql = new StringBuffer();
            sql.append("SELECT MAX(nr_receita) + 1 as nr_receita FROM est_orc_receitas ");

            pstmt = conexao.prepareStatement(sql.toString());

            resultSet = pstmt.executeQuery();

            int ultimoRegistro = 0;

            if (resultSet.next()) {
                ultimoRegistro = resultSet.getInt("nr_receita");
            }

            return ultimoRegistro;

        } catch (SQLException ex) {
            String acao = "encontrar ultima receita.";
            String detalhes = pstmt != null ? pstmt.toString() : null;
            throw new AplicacaoException(acao, detalhes, ex.getMessage());
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Same pattern for CD_RECEITA: the highest value plus one, or 0 on an empty table, because
     * NULL reads back as 0.
     */
    public int nextCodigoReceita() throws AplicacaoException {
        StringBuffer sql = null;
        PreparedStatement pstmt = null;
        ResultSet resultSet = null;
        try {

            sql = new StringBuffer();
            sql.append("SELECT MAX(CD_RECEITA) + 1 as CD_RECEITA FROM est_orc_receitas ");

            pstmt = conexao.prepareStatement(sql.toString());

            resultSet = pstmt.executeQuery();

            int ultimoRegistro = 0;

            if (resultSet.next()) {
                ultimoRegistro = resultSet.getInt("CD_RECEITA");
            }

            return ultimoRegistro;

        } catch (SQLException ex) {
            String acao = "encontrar ultima receita.";
            String detalhes = pstmt != null ? pstmt.toString() : null;
            throw new AplicacaoException(acao, detalhes, ex.getMessage());
        } finally {
            super.fecharCursores(resultSet, pstmt);
        }
    }

    /**
     * Entry point for saving an edited budget. The two upserts reach disjoint rows, because the
     * single-prescription update matches only a null id_receita and the multi-prescription update
     * matches a given one. The delete runs last and removes only rows whose cd_it has left the
     * budget's item list, so rows the upserts wrote for current items stay.
     */
    public void alterarOrcamentoItensMedico(Orcamento orcamento) throws AplicacaoException {
        // upsert OIMs múltiplos (várias receitas por produto)
        upsertMultipleOrcItemMedico(orcamento);
        // upsert OIMs simples (1 receita por produto)
        upsertOrcItemMedico(orcamento);
        // delete OIMs órfãos
        deletarOrcItemMedicoOrfaos(orcamento);
    }

    /**
     * Edit-time counterpart of valOrcItemMedico: it builds each record the same way, tries
     * atualizarOrcItemMedico, and inserts a one-element list when no row matched. Each item costs
     * one UPDATE, plus one INSERT for items new to the table.
     */
    private void upsertOrcItemMedico(Orcamento orcamento) throws AplicacaoException {
        for (OrcamentoItens item : orcamento.getItens()) {
            if ((item.getTipoDesconto() == 20) || (item.getProduto().getReceita() == null)) {
                continue;
            }

            Receita receita = item.getProduto().getReceita();

            OrcamentoItemMedico orcItemMedico = new OrcamentoItemMedico();
            orcItemMedico.setCdEmp(orcamento.getCdEmp());
            orcItemMedico.setCdFilial(orcamento.getCdFilial());
            orcItemMedico.setCdMedicoRec(receita.getMedicoReceita().getCdCtr());
            orcItemMedico.setCdProd(item.getProduto().getCdProd());
            orcItemMedico.setCdVend(item.getCdVend());
            orcItemMedico.setNrOrc(orcamento.getCdOrc());
            orcItemMedico.setDtCad(orcamento.getDtEmi());
            // Same field mapping as valOrcItemMedico; a change to one mapping should be mirrored
            // in the other so that updated rows match freshly inserted ones.
            orcItemMedico.setQtProd(item.getQt());
            orcItemMedico.setDtReceita(receita.getDataReceita());
            orcItemMedico.setCdItem(item.getCdItem());
            orcItemMedico.setTipoCaptacaoReceita(receita.getTipoCaptacaoReceita());

            if (!item.getProduto().isProdutoControlado()) {
                orcItemMedico.setNmComprador("");
                orcItemMedico.setIdade(0);
                orcItemMedico.setNmPaciente("");
                orcItemMedico.setTpReceita(0);
                orcItemMedico.setUf("");
                orcItemMedico.setNrDocCli("");
                orcItemMedico.setTipoDocCli(0);
            } else {
                if (receita.getClienteReceita() != null) {
                    orcItemMedico.setDtReceita(receita.getClienteReceita().getDtReceita());
                    orcItemMedico.setNrReceita(receita.getClienteReceita().getNrReceita());
                    orcItemMedico.setNmComprador(receita.getClienteReceita().getNmPaciente());
                    orcItemMedico.setIdade(receita.getClienteReceita().getIdade());
                    orcItemMedico.setNmPaciente(receita.getClienteReceita().getNmPaciente());
                    orcItemMedico.setTpReceita(receita.getClienteReceita().getCdTpReceita());
                    orcItemMedico.setUf(receita.getClienteReceita().getUfDoc());
                    orcItemMedico.setNrDocCli(receita.getClienteReceita().getNrDocCli());
                    orcItemMedico.setTipoDocCli(receita.getClienteReceita().getCdTpDoc());
                    orcItemMedico.setSexoCli(receita.getClienteReceita().getSexo());
                    orcItemMedico.setCdOrgExp(receita.getClienteReceita().getCdOrgExp());
                }
            }

            // upsert: tenta update primeiro; se 0 linhas afetadas, insere
            int rows = atualizarOrcItemMedico(orcItemMedico);
            // The update matches only the row without id_receita, so rows the multi-prescription
            // pass wrote for the same item are left as they are.
            if (rows == 0) {
                // A new one-element list lets the batch insert serve a single row.
                List<OrcamentoItemMedico> lista = new ArrayList<>();
                lista.add(orcItemMedico);
                inserirOrcItemMedico(lista);
            }
        }
    }

    /**
     * Edit-time counterpart of valMultipleOrcItemMedico, with the same filter and field mapping.
     * For each matching controlled entry it updates the row keyed by cd_emp, cd_filial, nr_orc,
     * cd_it and id_receita, and inserts with the 32-column statement when that update changed
     * nothing.
     */
    private void upsertMultipleOrcItemMedico(Orcamento orcamento) throws AplicacaoException {
        for (OrcamentoItens item : orcamento.getItens()) {
            if ((item.getTipoDesconto() == 20) || (item.getProduto().getReceitasControlados() == null)) {
                continue;
            }

            List<ReceitasControlados> receitas = item.getProduto().getReceitasControlados();
            for (ReceitasControlados receita : receitas) {
                for (OrcamentoItensControlados oic : receita.getOrcamentoItensControlados()) {
                    // As in valMultipleOrcItemMedico, only controlled entries that point at this
                    // budget item produce a record.
                    if (oic.getOi().equals(item)) {
                        OrcamentoItemMedico orcItemMedico = new OrcamentoItemMedico();
                        orcItemMedico.setCdEmp(orcamento.getCdEmp());
                        orcItemMedico.setCdFilial(orcamento.getCdFilial());
                        orcItemMedico.setCdMedicoRec(receita.getMedicoReceita().getCdCtr());
                        orcItemMedico.setCdProd(item.getProduto().getCdProd());
                        orcItemMedico.setCdVend(item.getCdVend());
                        orcItemMedico.setNrOrc(orcamento.getCdOrc());
                        orcItemMedico.setDtCad(orcamento.getDtEmi());
                        // The quantity comes from the controlled entry, so each prescription's row
                        // carries only its share of the item.
                        orcItemMedico.setQtProd(oic.getQtdeReceita());
                        orcItemMedico.setCdItem(item.getCdItem());

                        if (receita.getClienteReceitas() != null) {
                            orcItemMedico.setNrReceita(receita.getClienteReceitas().getNrReceita());
                            orcItemMedico.setCheckboxTrocaMedicamento(receita.getClienteReceitas().isCheckboxTrocaMedicamento());
                        }

                        if (item.getCdReceitaControlado() != 0) {
                            orcItemMedico.setCdReceita(item.getCdReceitaControlado());
                        } else if (receita.getClienteReceitas() != null) {
                            orcItemMedico.setCdReceita(receita.getClienteReceitas().getCdReceita());
                        }

                        orcItemMedico.setTipoCaptacaoReceita(item.getTipoCaptacaoReceita());

                        if (receita.getClienteReceitas() == null) {
                            orcItemMedico.setNmComprador("");
                            orcItemMedico.setEndComprador("");
                            orcItemMedico.setBairroComprador("");
                            orcItemMedico.setCdCidComprador("");
                            orcItemMedico.setNumeroComprador("");
                            orcItemMedico.setTelComprador("");
                            orcItemMedico.setCepComprador("");
                            orcItemMedico.setIdade(0);
                            orcItemMedico.setUnidadeIdade(0);
                            orcItemMedico.setNmPaciente("");
                            orcItemMedico.setTpReceita(0);
                            orcItemMedico.setUf("");
                            orcItemMedico.setNrDocCli("");
                            orcItemMedico.setTipoDocCli(0);
                        } else {
                            orcItemMedico.setNmComprador(receita.getClienteReceitas().getNmComprador());
                            orcItemMedico.setEndComprador(receita.getClienteReceitas().getEndComprador());
                            orcItemMedico.setBairroComprador(receita.getClienteReceitas().getBairroComprador());
                            orcItemMedico.setCdCidComprador(receita.getClienteReceitas().getCdCidComprador());
                            orcItemMedico.setNumeroComprador(receita.getClienteReceitas().getNumeroComprador());
                            orcItemMedico.setTelComprador(receita.getClienteReceitas().getTelComprador());
                            orcItemMedico.setCepComprador(receita.getClienteReceitas().getCepComprador());
                            orcItemMedico.setIdade(receita.getClienteReceitas().getIdade());
                            orcItemMedico.setUnidadeIdade(receita.getClienteReceitas().getUnidadeIdade());
                            orcItemMedico.setNmPaciente(receita.getClienteReceitas().getNmPaciente());
                            orcItemMedico.setTpReceita(receita.getClienteReceitas().getCdTpReceita());
                            orcItemMedico.setUf(receita.getClienteReceitas().getUfDoc());
                            orcItemMedico.setNrDocCli(receita.getClienteReceitas().getNrDocCli());
                            orcItemMedico.setTipoDocCli(receita.getClienteReceitas().getCdTpDoc());
                            orcItemMedico.setSexoCli(receita.getClienteReceitas().getSexo());
                            orcItemMedico.setCdOrgExp(receita.getClienteReceitas().getCdOrgExp());
                            orcItemMedico.setCid(receita.getClienteReceitas().getCid());
                            orcItemMedico.setDtReceita(receita.getClienteReceitas().getDtReceita());
                            orcItemMedico.setCheckboxTrocaMedicamento(receita.getClienteReceitas().isCheckboxTrocaMedicamento());
                        }

                        // This id_receita is the key that atualizarMultiplosOrcItemMedico matches
                        // on; it is 0 when no client data is attached.
                        orcItemMedico.setIdReceita(receita.getClienteReceitas() != null ? receita.getClienteReceitas().getIdReceita() : 0);

                        int rows = atualizarMultiplosOrcItemMedico(orcItemMedico);
                        // Zero affected rows means no row with this key exists yet, so the record
                        // is inserted; a positive count means the row was updated in place.
                        if (rows == 0) {
                            List<OrcamentoItemMedico> lista = new ArrayList<>();
                            lista.add(orcItemMedico);
                            inserirMultiplosOrcItemMedico(lista);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the number of rows updated. Only the single-prescription row, whose id_receita is
     * null, is matched. cd_prod and dt_cad are not part of the update, so they keep the values
     * written at insert time.
     */
    private int atualizarOrcItemMedico(OrcamentoItemMedico itemMedico) throws AplicacaoException {
        PreparedStatement pstmt = null;

        try {
            StringBuffer sql = new StringBuffer();
            sql.append("update est_orc_glb_medico set ");
            sql.append("cd_medico_rec=?, cd_vend=?, qt_prod=?, dt_receita=?, nr_receita=?, cd_receita=?, ");
            sql.append("tp_capt_receita=?, nm_comprador=?, idade=?, nm_paciente=?, receita_tipo=?, uf=?, ");
            sql.append("nr_doc_cli=?, tipo_documento=?, sexo=?, tp_doc_exp=? ");
            sql.append("where cd_emp=? and cd_filial=? and nr_orc=? and cd_it=? and id_receita is null");

            pstmt = conexao.prepareStatement(sql.toString());
            // Parameters 1 to 16 are the SET values, in the order of the column list; 17 to 20
            // bind the WHERE clause. Example: company 1, branch 2, budget 500 and item 3 update
            // only that item's row with a null id_receita.
            pstmt.setInt(1, itemMedico.getCdMedicoRec());
            pstmt.setInt(2, itemMedico.getCdVend());
            pstmt.setInt(3, itemMedico.getQtProd());
            pstmt.setDate(4, super.toSqlDate(itemMedico.getDtReceita()));
            pstmt.setLong(5, itemMedico.getNrReceita());
            pstmt.setInt(6, itemMedico.getCdReceita());
            pstmt.setString(7, itemMedico.getTipoCaptacaoReceita());
            pstmt.setString(8, itemMedico.getNmComprador());
            pstmt.setInt(9, itemMedico.getIdade());
            pstmt.setString(10, itemMedico.getNmPaciente());
            pstmt.setInt(11, itemMedico.getTpReceita());
            pstmt.setString(12, itemMedico.getUf());
            pstmt.setString(13, String.valueOf(itemMedico.getNrDocCli()));
            pstmt.setInt(14, itemMedico.getTipoDocCli());
            pstmt.setInt(15, itemMedico.getSexoCli());
            pstmt.setInt(16, itemMedico.getCdOrgExp());
            pstmt.setInt(17, itemMedico.getCdEmp());
            pstmt.setInt(18, itemMedico.getCdFilial());
            pstmt.setInt(19, itemMedico.getNrOrc());
            pstmt.setInt(20, itemMedico.getCdItem());

            // The affected-row count drives the upsert: 0 makes the caller insert.
            return pstmt.executeUpdate();
        } catch (SQLException ex) {
            String acao = "atualizar produto acompanhamento médico";
            String detalhes = pstmt != null ? pstmt.toString() : null;
            throw new AplicacaoException(acao, detalhes, ex.getMessage());
        } finally {
            super.fecharCursores(null, pstmt);
        }
    }

    /**
     * Updates the multi-prescription row for one item and one id_receita across all 25 SET
     * columns, and returns how many rows changed. cd_prod and dt_cad are not in the SET list, so
     * they keep the values written at insert time.
     */
    private int atualizarMultiplosOrcItemMedico(OrcamentoItemMedico itemMedico) throws AplicacaoException {
        PreparedStatement pstmt = null;

        try {
            StringBuffer sql = new StringBuffer();
            sql.append("update est_orc_glb_medico set ");
            sql.append("cd_medico_rec=?, cd_vend=?, qt_prod=?, dt_receita=?, nr_receita=?, cd_receita=?, ");
            sql.append("tp_capt_receita=?, nm_comprador=?, idade=?, nm_paciente=?, receita_tipo=?, uf=?, ");
            sql.append("nr_doc_cli=?, tipo_documento=?, sexo=?, tp_doc_exp=?, tp_idade=?, cid=?, ");
            sql.append("end_comprador=?, numero_comprador=?, cep_comprador=?, tel_comprador=?, ");
            sql.append("bairro_comprador=?, cd_cid_comprador=?, checkbox_troca_medicamento=? ");
            // id_receita = ? never matches a NULL id_receita, so rows written by the
            // single-prescription insert are out of reach of this update.
            sql.append("where cd_emp=? and cd_filial=? and nr_orc=? and cd_it=? and id_receita=?");

            pstmt = conexao.prepareStatement(sql.toString());
            pstmt.setInt(1, itemMedico.getCdMedicoRec());
            pstmt.setInt(2, itemMedico.getCdVend());
            pstmt.setInt(3, itemMedico.getQtProd());
            pstmt.setDate(4, super.toSqlDate(itemMedico.getDtReceita()));
            pstmt.setLong(5, itemMedico.getNrReceita());
            pstmt.setInt(6, itemMedico.getCdReceita());
            pstmt.setString(7, itemMedico.getTipoCaptacaoReceita());
            pstmt.setString(8, itemMedico.getNmComprador());
            pstmt.setInt(9, itemMedico.getIdade());
            pstmt.setString(10, itemMedico.getNmPaciente());
            pstmt.setInt(11, itemMedico.getTpReceita());
            pstmt.setString(12, itemMedico.getUf());
            pstmt.setString(13, String.valueOf(itemMedico.getNrDocCli()));
            pstmt.setInt(14, itemMedico.getTipoDocCli());
            pstmt.setInt(15, itemMedico.getSexoCli());
            pstmt.setInt(16, itemMedico.getCdOrgExp());
            pstmt.setInt(17, itemMedico.getUnidadeIdade());
            pstmt.setString(18, itemMedico.getCid());
            pstmt.setString(19, itemMedico.getEndComprador());
            pstmt.setString(20, itemMedico.getNumeroComprador());
            pstmt.setString(21, itemMedico.getCepComprador());
            pstmt.setString(22, itemMedico.getTelComprador());
            pstmt.setString(23, itemMedico.getBairroComprador());
            // Same rule as the insert: a blank or missing city code is stored as NULL.
            if (itemMedico.getCdCidComprador() == null || itemMedico.getCdCidComprador().isBlank()) {
                pstmt.setNull(24, Types.INTEGER);
            } else {
                pstmt.setInt(24, Integer.valueOf(itemMedico.getCdCidComprador()));
            }
            pstmt.setBoolean(25, itemMedico.isCheckboxTrocaMedicamento());
            // Parameters 26 to 30 bind the WHERE clause, and the first 25 follow the SET list in
            // order.
            pstmt.setInt(26, itemMedico.getCdEmp());
            pstmt.setInt(27, itemMedico.getCdFilial());
            pstmt.setInt(28, itemMedico.getNrOrc());
            pstmt.setInt(29, itemMedico.getCdItem());
            pstmt.setInt(30, itemMedico.getIdReceita());

            // Any positive count makes the caller skip the insert.
            return pstmt.executeUpdate();
        } catch (SQLException ex) {
            String acao = "atualizar produtos acompanhamento médico";
            String detalhes = pstmt != null ? pstmt.toString() : null;
            throw new AplicacaoException(acao, detalhes, ex.getMessage());
        } finally {
            super.fecharCursores(null, pstmt);
        }
    }

    /**
     * Deletes the budget's follow-up rows whose cd_it is not among the current item codes. With a
     * null or empty item list it returns without deleting anything, since NOT IN with no
     * placeholders would not be valid SQL.
     */
    private void deletarOrcItemMedicoOrfaos(Orcamento orcamento) throws AplicacaoException {
        // remove est_orc_glb_medico onde cd_it não está mais entre os itens do orçamento
        List<OrcamentoItens> itens = orcamento.getItens();
        if (itens == null || itens.isEmpty()) {
            return;
        }

        PreparedStatement pstmt = null;

        try {
            // Builds one placeholder per item. Example: three items give "?,?,?", so the statement
            // ends in cd_it not in (?,?,?).
            StringBuilder inClause = new StringBuilder();
            for (int i = 0; i < itens.size(); i++) {
                if (i > 0) {
                    inClause.append(",");
                }
                inClause.append("?");
            }

            StringBuffer sql = new StringBuffer();
            sql.append("delete from est_orc_glb_medico where cd_emp=? and cd_filial=? and nr_orc=?");
            sql.append(" and cd_it not in (").append(inClause).append(")");

            pstmt = conexao.prepareStatement(sql.toString());
            pstmt.setInt(1, orcamento.getCdEmp());
            pstmt.setInt(2, orcamento.getCdFilial());
            pstmt.setInt(3, orcamento.getCdOrc());

            // Item codes start at index 4 because indexes 1 to 3 hold cd_emp, cd_filial and
            // nr_orc. Example: three items bind indexes 4, 5 and 6. A duplicate item code just
            // repeats a value in the list.
            for (int i = 0; i < itens.size(); i++) {
                pstmt.setInt(4 + i, itens.get(i).getCdItem());
            }

            // execute is called only for its effect; the number of removed rows is not reported.
            pstmt.execute();
        } catch (SQLException ex) {
            String acao = "excluir itens médico órfãos";
            String detalhes = pstmt != null ? pstmt.toString() : null;
            throw new AplicacaoException(acao, detalhes, ex.getMessage());
        } finally {
            super.fecharCursores(null, pstmt);
        }
    }

    // Deletar produtos de orçamento.
    public boolean deletarOrcItemMedico(Orcamento orcamento) throws AplicacaoException {
        // Removes every est_orc_glb_medico row of the budget, single and multi-prescription alike,
        // whatever its items. It returns true whenever the delete ran without a SQLException, even
        // when it removed nothing.
        PreparedStatement pstmt = null;

        try {

            StringBuffer sql = new StringBuffer();
            sql.append("delete from est_orc_glb_medico where cd_emp=? and cd_filial=? and nr_orc=? ");

            pstmt = conexao.prepareStatement(sql.toString());

            pstmt.setInt(1, orcamento.getCdEmp());
            pstmt.setInt(2, orcamento.getCdFilial());
            pstmt.setInt(3, orcamento.getCdOrc());

            pstmt.execute();
            return true;

        } catch (SQLException ex) {
            String acao = "excluir produtos acompanhamento médico";
            String detalhes = pstmt != null ? pstmt.toString() : null;
            throw new AplicacaoException(acao, detalhes, ex.getMessage());
        } finally {
            super.fecharCursores(null, pstmt);
        }
    }

}
