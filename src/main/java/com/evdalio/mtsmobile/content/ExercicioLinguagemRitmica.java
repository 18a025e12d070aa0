/*
 * Holds one rhythm exercise: its title, page number, normal and optional slow audio resources, and
 * tempo values. It also keeps an ordered map of labelled details, exposed through
 * Playable.getInformacoes. Chainable setters return this, so an exercise can be built in one
 * expression after a constructor call. Each setter either adds a labelled entry to the map or sets
 * the tempo.
 */
package com.evdalio.mtsmobile.content;

import java.util.LinkedHashMap;
import java.util.Map;

public class ExercicioLinguagemRitmica implements Playable {
    private String titulo;
    private int pagina;
    private int soundFileResource;
    /**
     * The boxed fields are nullable and stay null unless a constructor or bpm sets them.
     */
    private Integer soundFileResourceSlow;
    private Integer bpm;
    private Integer bpmSlow;
    private Integer bpmFigura;
    /**
     * LinkedHashMap keeps insertion order, so details come back in the order they were added.
     * Re-adding a key replaces its value but keeps its place.
     */
    private Map<String,Object> informacoes = new LinkedHashMap<>();

    public ExercicioLinguagemRitmica(String titulo, int pagina, int soundFileResource, Integer soundFileResourceSlow) {
        this.titulo = titulo;
        this.pagina = pagina;
        this.soundFileResource = soundFileResource;
        this.soundFileResourceSlow = soundFileResourceSlow;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public int getPagina() {
        return pagina;
    }

    public void setPagina(int pagina) {
        this.pagina = pagina;
    }

    public int getSoundFileResource() {
        return soundFileResource;
    }

    public void setSoundFileResource(int soundFileResource) {
        this.soundFileResource = soundFileResource;
    }

    public Integer getSoundFileResourceSlow() {
        return soundFileResourceSlow;
    }

    public void setSoundFileResourceSlow(Integer soundFileResourceSlow) {
        this.soundFileResourceSlow = soundFileResourceSlow;
    }

    @Override
    public Map<String, Object> getInformacoes() {
        return informacoes;
    }


    public ExercicioLinguagemRitmica(String titulo, int pagina, int soundFileResource, Integer soundFileResourceSlow, int bpmSlow) {
        this(titulo,pagina,soundFileResource,soundFileResourceSlow);
        this.bpmSlow = bpmSlow;
    }

    /**
     * Arguments are read as alternating keys and values, with each key cast to String. For
     * example, informacoes("Autor", x, "Nível", 2) adds two entries. The ++i inside the loop steps
     * past each value, so the argument count must be even and every even position must be a
     * String.
     */
    public ExercicioLinguagemRitmica informacoes(Object... inf){
        for(int i = 0; i<inf.length;i++){
            informacoes.put((String)inf[i],inf[++i]);
        }
        return this;
    }

    public ExercicioLinguagemRitmica formulaDeCompasso(String f){
        informacoes.put("Fórmula de Compasso",f);
        return this;
    }

    public ExercicioLinguagemRitmica unidadeDeTempo(Figura unidadeDeTempo){
        informacoes.put("Unidade de Tempo",unidadeDeTempo);
        return this;
    }

    public ExercicioLinguagemRitmica figuraDeMovimento(Figura figuraMovimento){
        informacoes.put("Figura de Movimento",figuraMovimento);
        return this;
    }

    public ExercicioLinguagemRitmica bpm(int bpm,int figurabpm){
        this.bpm = bpm;
        this.bpmFigura = figurabpm;
        return this;
    }

    public Integer getBpm() {
        return bpm;
    }

    public Integer getBpmFigura() {
        return bpmFigura;
    }

    public Integer getBpmSlow() {
        return bpmSlow;
    }

    public void setBpmSlow(Integer bpmSlow) {
        this.bpmSlow = bpmSlow;
    }

}
