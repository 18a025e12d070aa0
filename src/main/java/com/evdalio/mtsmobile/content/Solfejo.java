/*
 * Builds a solfège exercise from a JSON string by copying its numeric fields and adding display
 * entries to an ordered information map. The constructor reads each key in turn, maps the
 * beat-figure code to a drawable id, and records the measure formula and the time unit. The fluent
 * methods return this, so more entries can be chained afterwards.
 */
package com.evdalio.mtsmobile.content;

import com.evdalio.mtsmobile.R;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Solfejo implements Playable {

	private int modulo;
    private String numero;
    private Integer bpm;
    private Integer bpmFigura;
    private int compassoSuperior;
    private int compassoInferior;
    private int versao;
    private int data;
    private int kb;
    /**
     * LinkedHashMap keeps entries in insertion order, so the constructor's formula entry comes
     * before its time-unit entry.
     */
    private Map<String, Object> informacoes = new LinkedHashMap<String, Object>();

    public Solfejo(String json) {
        super();

        try {

            JSONObject objeto = new JSONObject(json);

            modulo = objeto.getInt("modulo");
            numero = objeto.getString("numero");
            bpm = objeto.getInt("bpm");
            compassoSuperior = objeto.getInt("compassoSuperior");
            compassoInferior = objeto.getInt("compassoInferior");
            versao = objeto.getInt("versao");
            data = objeto.getInt("data");

            boolean compassoComposto = false;
            // A top number of 6, 9 or 12 marks a compound measure, which changes the time unit
            // chosen below.
            if (compassoSuperior == 6 || compassoSuperior == 9 || compassoSuperior == 12)
                compassoComposto = true;

            String bpmF = objeto.getString("bpmFigura");
            // This runs only after bpmFigura was read, so a missing bpmFigura key also leaves out
            // the formula entry; for example, 6 and 8 give "6/8".
            formulaDeCompasso(compassoSuperior + "/" + compassoInferior);

            // Any code other than "2", "4", "8" or "4." leaves bpmFigura null.
            if (bpmF.equals("2"))
                bpmFigura = R.drawable.minima;
            else if (bpmF.equals("4"))
                bpmFigura = R.drawable.seminima;
            else if (bpmF.equals("8"))
                bpmFigura = R.drawable.colcheia;
            else if (bpmF.equals("4."))
                bpmFigura = R.drawable.seminima_pontuada;

            if (!compassoComposto) {
                if (compassoInferior == 8)
                    unidadeDeTempo(Figura.COLCHEIA);
                else if (compassoInferior == 4)
                    unidadeDeTempo(Figura.SEMINIMA);
                else if (compassoInferior == 2)
                    unidadeDeTempo(Figura.MINIMA);
            } else {
                // Compound measures take a dotted figure, so 6/8 gives SEMINIMA_PONTUADA and 12/4
                // gives MINIMA_PONTUADA, while simple 3/4 gives SEMINIMA above. Any other lower
                // number adds no time-unit entry.
                if (compassoInferior == 8)
                    unidadeDeTempo(Figura.SEMINIMA_PONTUADA);
                else if (compassoInferior == 4)
                    unidadeDeTempo(Figura.MINIMA_PONTUADA);
            }

        } catch (JSONException e) {
            // Parsing stops at the first missing or mistyped key. Fields read before it keep their
            // values, later ones stay at their defaults, and the object is still constructed.
            e.printStackTrace();
        }

    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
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

	public Solfejo formulaDeCompasso(String formulaDeCompasso) {
        informacoes.put("Fórmula de Compasso", formulaDeCompasso);
        return this;
    }

    public Solfejo unidadeDeTempo(Figura unidadeDeTempo) {
        informacoes.put("Unidade de Tempo", unidadeDeTempo);
        return this;
    }

    public Solfejo figuraDeMovimento(Figura figuraDeMovimento) {
        informacoes.put("Figura de Movimento", figuraDeMovimento);
        return this;
    }

    public Solfejo bpm(int bpm, int bpmFigura) {
        this.bpm = bpm;
        this.bpmFigura = bpmFigura;
        return this;
    }

    /**
     * Takes alternating keys and values, such as ("A", 1, "B", 2). An odd count makes args[++i]
     * run past the end and throw, and a repeated key replaces its value but keeps its first
     * position.
     */
    public Solfejo informacoes(Object... args) {
        for (int i = 0; i < args.length; i++)
            informacoes.put((String) args[i], args[++i]);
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
