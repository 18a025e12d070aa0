/*
 * Builds a hymn from a JSON metadata string, reading its module, number, tempo, time signature,
 * version and data fields. It then derives display details from the time signature. Those details
 * go into an insertion-ordered map read through Playable.getInformacoes, with the time signature
 * first and the beat unit after it. The bpm figure is kept as a drawable resource id rather than
 * as a Figura. Chainable methods can add or override entries after construction.
 */
package com.evdalio.mtsmobile.content;

import com.evdalio.mtsmobile.R;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Hino implements Playable{
    private int numero;
    private int modulo;
    private int kb;

    private int compassoSuperior;
    private int compassoInferior;

    private int versao;
    private int data;

    private Integer bpm;
    private Integer bpmFigura;
    private Map<String,Object> informacoes = new LinkedHashMap<>();

    public Hino(String metadata){
        try {
            // A JSONException from a missing or mistyped field is caught and printed. Fields read
            // before the failing one keep their values, later ones stay at their defaults (0 or
            // null), and the details map may be left empty.
            JSONObject object = new JSONObject(metadata);
            this.modulo = object.getInt("modulo");
            this.numero = object.getInt("numero");
            this.bpm = object.getInt("bpm");
            this.compassoSuperior = object.getInt("compassoSuperior");
            this.compassoInferior = object.getInt("compassoInferior");
            this.versao = object.getInt("versao");
            this.data = object.getInt("data");
            // Upper numbers 6, 9 and 12 mark a compound meter, whose beat is a dotted figure. For
            // example, 6/8 gives a dotted semínima beat, while 3/4 gives a plain semínima.
            boolean isCompassoComposto = compassoSuperior==6||compassoSuperior==9||compassoSuperior==12;
            String strBpmFigura = object.getString("bpmFigura");

            formulaDeCompasso(compassoSuperior+"/"+compassoInferior);

            // Only the strings 2, 4, 8 and 4. are recognised; any other value leaves bpmFigura
            // null.
            if(strBpmFigura.equals("2")){
                bpmFigura = R.drawable.minima;
            }else if(strBpmFigura.equals("4")){
                bpmFigura = R.drawable.seminima;
            }else if(strBpmFigura.equals("8")){
                bpmFigura = R.drawable.colcheia;
            }else if(strBpmFigura.equals("4.")){
                bpmFigura = R.drawable.seminima_pontuada;
            }

            // No Unidade de Tempo entry is added unless the lower number matches. Simple meters
            // take 2, 4 or 8, and compound meters take only 8 or 4, so 6/2 adds none.
            if(!isCompassoComposto){
                if(compassoInferior==8){
                    unidadeDeTempo(Figura.COLCHEIA);
                }else if(compassoInferior==4){
                    unidadeDeTempo(Figura.SEMINIMA);
                }else if(compassoInferior==2){
                    unidadeDeTempo(Figura.MINIMA);
                }
            }else{
                if(compassoInferior==8){
                    unidadeDeTempo(Figura.SEMINIMA_PONTUADA);
                }else if(compassoInferior==4){
                    unidadeDeTempo(Figura.MINIMA_PONTUADA);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getNumero() {
        return numero;
    }

    public void setNumero(int numero) {
        this.numero = numero;
    }

    public int getModulo() {
        return modulo;
    }

    public void setModulo(int modulo) {
        this.modulo = modulo;
    }

    public int getKb() {
        return kb;
    }

    public void setKb(int kb) {
        this.kb = kb;
    }

    public Hino formulaDeCompasso(String f){
        informacoes.put("Fórmula de Compasso",f);
        return this;
    }

    public Hino unidadeDeTempo(Figura unidadeDeTempo){
        informacoes.put("Unidade de Tempo",unidadeDeTempo);
        return this;
    }

    public Hino figuraDeMovimento(Figura figuraMovimento){
        informacoes.put("Figura de Movimento",figuraMovimento);
        return this;
    }

    public Hino bpm(int bpm,int figurabpm){
        this.bpm = bpm;
        this.bpmFigura = figurabpm;
        return this;
    }

    public Hino informacoes(Object... inf){
        for(int i = 0; i<inf.length;i++){
            informacoes.put((String)inf[i],inf[++i]);
        }
        return this;
    }

    public Integer getBpm() {
        return bpm;
    }

    public Integer getBpmFigura() {
        return bpmFigura;
    }

    public int getCompassoInferior() {
        return compassoInferior;
    }

    public void setCompassoInferior(int compassoInferior) {
        this.compassoInferior = compassoInferior;
    }

    public int getCompassoSuperior() {
        return compassoSuperior;
    }

    public void setCompassoSuperior(int compassoSuperior) {
        this.compassoSuperior = compassoSuperior;
    }

    @Override
    public Map<String, Object> getInformacoes() {
        return informacoes;
    }

    public int getVersao() {
        return versao;
    }

    public void setVersao(int versao) {
        this.versao = versao;
    }

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
