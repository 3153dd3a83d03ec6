/*
 * Stores int, long, String, Date and boolean values, each behind a getter and setter pair that
 * passes the value through as given. getCid is the only accessor with logic. State is limited to
 * the instance fields, and the accessors can be called in any order.
 */
package br.zenrotec.entidades;

import java.util.Date;

/**
 * Plain data holder. The setters do no checks, so zero, negative and null values are stored
 * unchanged.
 */
public class ClienteDaReceita extends Entidade{
	/**
	 * The int and long fields start at 0 until set, so a getter returning 0 looks the same as a
	 * field that was never set.
	 */
	private int cdReceita;
	private int cdEmp;
	private int cdFilial;
	/**
	 * Date fields are stored and returned as the same reference. Changing a returned Date changes
	 * this object.
	 */
	private Date dtReceita;
	private int cdTpReceita;
	/**
	 * The only long field. Its getter and setter keep the full long range, while the other numeric
	 * fields are int.
	 */
	private long nrReceita;
	private int cdCtr;
	private int cdCli;
	/**
	 * Stored as a String, so text such as leading zeros is kept exactly as set.
	 */
	private String nrDocCli;
	private int cdTpDoc;
	private int cdOrgExp;
	private String ufDoc;
	private String nmPaciente;	
	private String nmComprador;
	private Date dtUltAlt;
	private int cdUsu;
    private int idade;
    /**
     * The explicit 0 matches the int default. setIdade and setUnidadeIdade change only their own
     * field, so the two can be set in either order.
     */
    private int unidadeIdade=0;
    private int sexo;
    /**
     * Starts as "", but setCid may store null. getCid maps null back to "".
     */
    private String cid = "";    
    private String clienteSNGPC;
    /**
     * Independent of cdReceita. Nothing here keeps the two in step.
     */
    private int idReceita;
    private boolean isUsoContinuo;
    /**
     * These six String fields start as null, unlike cid, and their getters return null until each
     * is set.
     */
    private String endComprador;
    private String numeroComprador;
    private String cepComprador;
    private String telComprador;
    private String bairroComprador;
    private String cdCidComprador;
    /**
     * Defaults to false. Its getter uses the ordinary "is" prefix, so bean introspection sees a
     * property named checkboxTrocaMedicamento.
     */
    private boolean checkboxTrocaMedicamento;

    public int getIdReceita() {
		return idReceita;
	}

	public void setIdReceita(int idReceita) {
		this.idReceita = idReceita;
	}

	/**
	 * The getter keeps the "is" prefix of the field name, so bean introspection sees a property
	 * named isUsoContinuo.
	 */
	public boolean isIsUsoContinuo() {
		return isUsoContinuo;
	}

	/**
	 * Because the setter is named setIsUsoContinuo, it pairs with isIsUsoContinuo under bean
	 * introspection.
	 */
	public void setIsUsoContinuo(boolean isUsoContinuo) {
		this.isUsoContinuo = isUsoContinuo;
	}

	public int getCdCli() {
		return cdCli;
	}

	public void setCdCli(int cdCli) {
		this.cdCli = cdCli;
	}

	public int getCdCtr() {
		return cdCtr;
	}

	public void setCdCtr(int cdCtr) {
		this.cdCtr = cdCtr;
	}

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

	public int getCdOrgExp() {
		return cdOrgExp;
	}

	public void setCdOrgExp(int cdOrgExp) {
		this.cdOrgExp = cdOrgExp;
	}

	public int getCdReceita() {
		return cdReceita;
	}

	public void setCdReceita(int cdReceita) {
		this.cdReceita = cdReceita;
	}

	public int getCdTpDoc() {
		return cdTpDoc;
	}

	public void setCdTpDoc(int cdTpDoc) {
		this.cdTpDoc = cdTpDoc;
	}

	public int getCdTpReceita() {
		return cdTpReceita;
	}

	public void setCdTpReceita(int cdTpReceita) {
		this.cdTpReceita = cdTpReceita;
	}

	public int getCdUsu() {
		return cdUsu;
	}

	public void setCdUsu(int cdUsu) {
		this.cdUsu = cdUsu;
	}
	
	public Date getDtReceita() {
		return dtReceita;
	}

	public void setDtReceita(Date dtReceita) {
		this.dtReceita = dtReceita;
	}

	public Date getDtUltAlt() {
		return dtUltAlt;
	}

	public void setDtUltAlt(Date dtUltAlt) {
		this.dtUltAlt = dtUltAlt;
	}

	public String getNmPaciente() {
		return nmPaciente;
	}

	public void setNmPaciente(String nmPaciente) {
		this.nmPaciente = nmPaciente;
	}
	
	public String getNmComprador() {
		return nmComprador;
	}

	public void setNmComprador(String nmComprador) {
		this.nmComprador = nmComprador;
	}

	public String getNrDocCli() {
		return nrDocCli;
	}

	public void setNrDocCli(String nrDocCli) {
		this.nrDocCli = nrDocCli;
	}

	/**
	 * Returns the long as stored, with no narrowing to int.
	 */
	public long getNrReceita() {
		return nrReceita;
	}

	public void setNrReceita(long nrReceita) {
		this.nrReceita = nrReceita;
	}




	public String getUfDoc() {
		return ufDoc;
	}

	public void setUfDoc(String ufDoc) {
		this.ufDoc = ufDoc;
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

	public int getSexo() {
		return sexo;
	}

	public void setSexo(int sexo) {
		this.sexo = sexo;
	}

	public String getCid() {
		// Callers never receive null here, even after setCid(null).
		return cid == null ? "" : cid;
	}

	/**
	 * Stores the argument as given, including null. Through getCid, both null and "" read back as
	 * "", so callers cannot tell the two apart.
	 */
	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getClienteSNGPC() {
		return clienteSNGPC;
	}

	public void setClienteSNGPC(String clienteSNGPC) {
		this.clienteSNGPC = clienteSNGPC;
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

	/**
	 * Returns false until setCheckboxTrocaMedicamento(true) is called.
	 */
	public boolean isCheckboxTrocaMedicamento() {
		return checkboxTrocaMedicamento;
	}

	public void setCheckboxTrocaMedicamento(boolean checkboxTrocaMedicamento) {
		this.checkboxTrocaMedicamento = checkboxTrocaMedicamento;
	}
}
