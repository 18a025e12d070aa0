/*
 * Groups one module's content: a number, a title, and three lists of rhythmic-language exercises,
 * hymns and solfège exercises, with lookups that find a hymn or a solfège entry by its number.
 */
package com.evdalio.mtsmobile.content;

import java.util.ArrayList;
import java.util.List;

public class Modulo {

    private int numero;
    private String titulo;
    /**
     * The lists start empty, not null. The getters return these same list objects, so callers that
     * add to them change the module directly.
     */
    private List<ExercicioLinguagemRitmica> exerciciosLinguagemRitmica = new ArrayList<ExercicioLinguagemRitmica>();
    private List<Hino> hinosLinguagemRitmica = new ArrayList<Hino>();
    private List<Solfejo> exerciciosSolfejo = new ArrayList<Solfejo>();

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public List<ExercicioLinguagemRitmica> getExerciciosLinguagemRitmica() {
        return exerciciosLinguagemRitmica;
    }

    public void setExerciciosLinguagemRitmica(List<ExercicioLinguagemRitmica> exerciciosLinguagemRitmica) {
        this.exerciciosLinguagemRitmica = exerciciosLinguagemRitmica;
    }

    public int getNumero() {
        return numero;
    }

    public void setNumero(int numero) {
        this.numero = numero;
    }

	public List<Hino> getHinosLinguagemRitmica() {
		return hinosLinguagemRitmica;
	}

	/**
	 * Scans the list in order and returns the first hymn whose number matches, or null if none
	 * matches or the list is empty.
	 */
	public Hino getHinoLinguagemRitmicaPorNumero(int numero) {
		for (Hino eachHino : hinosLinguagemRitmica)
			if (eachHino.getNumero() == numero)
				return eachHino;
		return null;
	}


	public void setHinosLinguagemRitmica(List<Hino> hinosLinguagemRitmica) {
		this.hinosLinguagemRitmica = hinosLinguagemRitmica;
	}
	
	public List<Solfejo> getExerciciosSolfejo() {
		return exerciciosSolfejo;
	}

	public void setExerciciosSolfejo(List<Solfejo> exerciciosSolfejo) {
		this.exerciciosSolfejo = exerciciosSolfejo;
	}
	
	/**
	 * Numbers are compared as strings with equals, so "01" does not match "1", and a null argument
	 * matches nothing and yields null.
	 */
	public Solfejo getSolfejoLinguagemRitmicaPorNumero(String numero) {
		for (Solfejo eachSolfejo : exerciciosSolfejo)
			if (eachSolfejo.getNumero().equals(numero))
				return eachSolfejo;
		return null;
	}
	
}
