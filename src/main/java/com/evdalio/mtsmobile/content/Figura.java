/*
 * Enumerates the note figures and their dotted forms. Each constant supplies its image resource,
 * display name and number by overriding the three abstract methods. The number is the figure's
 * denominator relative to the semibreve, doubling from 1 to 64 as the duration halves. Dotted
 * constants have an image and a name but throw a RuntimeException from getNumero, so callers that
 * show numbers must keep to the plain figures.
 */
package com.evdalio.mtsmobile.content;

import com.evdalio.mtsmobile.R;

/**
 * Each dotted figure is declared right after its plain one, so ordinal() does not give duration
 * rank or a position in a list of plain figures only.
 */
public enum Figura {
    SEMIBREVE{
        @Override
        public int getDrawable() {
            return R.drawable.semibreve;
        }

        @Override
        public String getNome() {
            return "Semibreve";
        }

        @Override
        public int getNumero() {
            // The semibreve is the whole unit, number 1. Each shorter figure's number is twice the
            // previous one: 2, 4, 8, 16, 32, 64.
            return 1;
        }
    },MINIMA{
        @Override
        public int getDrawable() {
            return R.drawable.minima;
        }

        @Override
        public  String getNome(){
            return "Mínima";
        }

        @Override
        public int getNumero() {
            return 2;
        }

    },MINIMA_PONTUADA{

        @Override
        public int getNumero() {
            // A dotted figure lasts one and a half times its plain form, so it has no single
            // power-of-two number. Callers must rule out dotted constants before calling this.
            throw new RuntimeException("Figura pontuada não tem número");
        }

        @Override
        public int getDrawable() {
            return R.drawable.minima_pontuada;
        }

        @Override
        public String getNome() {
            return "Mínima Pontuada";
        }

    },SEMINIMA{
        @Override
        public int getDrawable() {
            return R.drawable.seminima;
        }

        @Override
        public String getNome() {
            return "Semínima";
        }

        @Override
        public int getNumero() {
            return 4;
        }

    },SEMINIMA_PONTUADA{

        @Override
        public int getNumero() {
            throw new RuntimeException("Figura pontuada não tem número");
        }

        @Override
        public int getDrawable() {
            return R.drawable.seminima_pontuada;
        }

        @Override
        public String getNome() {
            return "Semínima pontuada";
        }

    },COLCHEIA{
        @Override
        public int getDrawable() {
            return R.drawable.colcheia;
        }

        @Override
        public String getNome() {
            return "Colcheia";
        }

        @Override
        public int getNumero() {
            return 8;
        }

    },COLCHEIA_PONTUADA{

        @Override
        public int getNumero() {
            throw new RuntimeException("Figura pontuada não tem número");
        }

        @Override
        public int getDrawable() {
            return R.drawable.colcheia_pontuada;
        }

        @Override
        public String getNome() {
            return "Colcheia pontuada";
        }

    },SEMICOLCHEIA{
        @Override
        public int getDrawable() {
            return R.drawable.semicolcheia;
        }

        @Override
        public String getNome() {
            return "Semicolcheia";
        }

        @Override
        public int getNumero() {
            return 16;
        }

    },FUSA{
        @Override
        public int getDrawable() {
            return R.drawable.fusa;
        }

        @Override
        public String getNome() {
            return "Fusa";
        }

        @Override
        public int getNumero() {
            return 32;
        }

    },SEMIFUSA{
        @Override
        public int getDrawable() {
            return R.drawable.semifusa;
        }

        @Override
        public String getNome() {
            return "Semifusa";
        }

        @Override
        public int getNumero() {
            return 64;
        }
    };

    /**
     * Returns an R.drawable resource id, ready for ImageView.setImageResource.
     */
    public abstract int getDrawable();
    public abstract String getNome();
    public abstract int getNumero();
}
