/*
 * Holds one hymn's metric data as a plain mutable record: a number, a title, upper and lower
 * measure values, minimum, maximum and mean speed, two figure strings, and an optional
 * interpretation, type and mixed-measures flag. The three constructors all take the same nine
 * required values, and each longer one adds one more optional string. Every field also has a
 * getter and a setter. No method checks ranges or relations between fields, so values are stored
 * exactly as given.
 */
package com.evdalio.mtsmobile.content;

public class HinoMetrica {

    /**
     * Only the initializers of interpretacao, tipo and compassosMistos take effect, because every
     * constructor overwrites the other nine, even with null or zero.
     */
    private int numero = 0;
    private String titulo = "";
    private int compassoSuperior = 0;
    private int compassoInferior = 0;
    private int velocidadeMinima = 0;
    private int velocidadeMaxima = 0;
    private int velocidadeMedia = 0;
    private String figuraVelocidade = "";
    private String figuraTempo = "";
    /**
     * Stays null unless the ten- or eleven-argument constructor or the setter supplies it, so
     * readers must handle null.
     */
    private String interpretacao = null;
    /**
     * Only the eleven-argument constructor or setTipo sets this; otherwise it is null.
     */
    private String tipo = null;
    /**
     * No constructor takes this flag, so it stays false until setCompassosMistos is called.
     */
    private boolean compassosMistos = false;

    /**
     * In this nine-argument form, interpretacao and tipo keep their null defaults.
     */
    public HinoMetrica(
            int numero, String titulo, int compassoSuperior,
            int compassoInferior, int velocidadeMinima,
            int velocidadeMaxima, int velocidadeMedia,
            String figuraVelocidade, String figuraTempo) {
        this.numero = numero;
        this.titulo = titulo;
        this.compassoSuperior = compassoSuperior;
        this.compassoInferior = compassoInferior;
        // Speeds are kept as passed and nothing enforces minimum ≤ mean ≤ maximum, so 60, 90, 72
        // is accepted as is.
        this.velocidadeMinima = velocidadeMinima;
        this.velocidadeMaxima = velocidadeMaxima;
        this.velocidadeMedia = velocidadeMedia;
        this.figuraVelocidade = figuraVelocidade;
        this.figuraTempo = figuraTempo;
    }

    /**
     * Same as the nine-argument form plus interpretacao; tipo stays null.
     */
    public HinoMetrica(
            int numero, String titulo, int compassoSuperior,
            int compassoInferior, int velocidadeMinima,
            int velocidadeMaxima, int velocidadeMedia,
            String figuraVelocidade, String figuraTempo, String interpretacao) {
        this.numero = numero;
        this.titulo = titulo;
        this.compassoSuperior = compassoSuperior;
        this.compassoInferior = compassoInferior;
        this.velocidadeMinima = velocidadeMinima;
        this.velocidadeMaxima = velocidadeMaxima;
        this.velocidadeMedia = velocidadeMedia;
        this.figuraVelocidade = figuraVelocidade;
        this.figuraTempo = figuraTempo;
        this.interpretacao = interpretacao;
    }

    /**
     * Sets both optional strings; passing null for either gives the same state as the shorter
     * constructors.
     */
    public HinoMetrica(
            int numero, String titulo, int compassoSuperior,
            int compassoInferior, int velocidadeMinima,
            int velocidadeMaxima, int velocidadeMedia,
            String figuraVelocidade, String figuraTempo, String interpretacao, String tipo) {
        this.numero = numero;
        this.titulo = titulo;
        this.compassoSuperior = compassoSuperior;
        this.compassoInferior = compassoInferior;
        this.velocidadeMinima = velocidadeMinima;
        this.velocidadeMaxima = velocidadeMaxima;
        this.velocidadeMedia = velocidadeMedia;
        this.figuraVelocidade = figuraVelocidade;
        this.figuraTempo = figuraTempo;
        this.interpretacao = interpretacao;
        this.tipo = tipo;
    }

    public int getNumero() {
        return numero;
    }

    public void setNumero(int numero) {
        this.numero = numero;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public int getCompassoSuperior() {
        return compassoSuperior;
    }

    public void setCompassoSuperior(int compassoSuperior) {
        this.compassoSuperior = compassoSuperior;
    }

    public int getCompassoInferior() {
        return compassoInferior;
    }

    public void setCompassoInferior(int compassoInferior) {
        this.compassoInferior = compassoInferior;
    }

    public int getVelocidadeMinima() {
        return velocidadeMinima;
    }

    public void setVelocidadeMinima(int velocidadeMinima) {
        this.velocidadeMinima = velocidadeMinima;
    }

    public int getVelocidadeMaxima() {
        return velocidadeMaxima;
    }

    public void setVelocidadeMaxima(int velocidadeMaxima) {
        this.velocidadeMaxima = velocidadeMaxima;
    }

    public int getVelocidadeMedia() {
        return velocidadeMedia;
    }

    /**
     * The mean speed is stored on its own, not computed from the minimum and maximum, so changing
     * those two leaves it unchanged.
     */
    public void setVelocidadeMedia(int velocidadeMedia) {
        this.velocidadeMedia = velocidadeMedia;
    }

    public String getFiguraVelocidade() {
        return figuraVelocidade;
    }

    public void setFiguraVelocidade(String figuraVelocidade) {
        this.figuraVelocidade = figuraVelocidade;
    }

    public String getFiguraTempo() {
        return figuraTempo;
    }

    public void setFiguraTempo(String figuraTempo) {
        this.figuraTempo = figuraTempo;
    }

    public String getInterpretacao() {
        return interpretacao;
    }

    public void setInterpretacao(String interpretacao) {
        this.interpretacao = interpretacao;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

	  public boolean isCompassosMistos() {
		    return compassosMistos;
	  }

	  public void setCompassosMistos(boolean compassosMistos) {
		    this.compassosMistos = compassosMistos;
	  }

}
