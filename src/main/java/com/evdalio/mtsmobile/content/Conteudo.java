/*
 * Builds an in-memory catalogue of twelve numbered modules of rhythmic-language exercises on the
 * first getInstance call, then hands out that single instance. The private constructor calls init.
 * For each module, init creates a Modulo, gives it a title and a number, fills its exercise list
 * through getExerciciosLinguagemRitmica, and appends it to the shared modulos list, in order 1 to
 * 12. Callers read the catalogue with getModulos or look up one module with getModulo, which scans
 * that same list by number. The list is returned and can be replaced as it stands, so every caller
 * of getInstance sees whatever changes another caller makes to it.
 */
package com.evdalio.mtsmobile.content;

import com.evdalio.mtsmobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The only state is the module list, and all content is written out in init. Adding or changing an
 * exercise therefore means editing init and supplying the matching raw and drawable resources that
 * R refers to, or the references here will not resolve.
 */
public class Conteudo {

    /**
     * The shared instance. It stays null until the first getInstance call, and nothing in this
     * class resets it afterwards.
     */
    private static Conteudo instance;

    /**
     * Modules in insertion order, which init makes 1 through 12. getModulos hands out this same
     * list and setModulos swaps it, so after construction its contents depend on callers as well
     * as on init.
     */
    private List<Modulo> modulos = new ArrayList<>();

    /**
     * Lazy accessor. The first call runs the constructor, and so init, building every module
     * before returning; later calls return the same object without rebuilding anything.
     */
    public static Conteudo getInstance() {
        // Only the first call finds null. From then on the cached object is returned, so edits
        // made through getModulos or setModulos persist for all later callers.
        if (instance == null) {
            instance = new Conteudo();
        }
        return instance;
    }


    /**
     * Private, so getInstance is the only way to obtain the catalogue.
     */
    private Conteudo() {
        // Content is built before the constructor returns, so the object that getInstance caches
        // already holds all twelve modules.
        init();
    }

    /**
     * Each block follows the same steps: create a Modulo, set its title and number, add exercises
     * to the list that getExerciciosLinguagemRitmica returns, then append the module to modulos.
     * Exercises reach a module only through that returned list and are never passed to it any
     * other way.
     */
    private void init() {


        // Modules 1 and 2 use only the four-argument constructor and chain no formulaDeCompasso,
        // unidadeDeTempo or bpm calls, so those properties keep whatever the exercise class starts
        // with.
        Modulo modulo1 = new Modulo();
        modulo1.setTitulo("Módulo 1");
        modulo1.setNumero(1);

        // The constructor arguments, as used throughout: a display label; an int that never
        // decreases from one entry to the next across the whole file; a raw resource; and null,
        // where some later entries pass a second raw resource instead. Labels are plain strings,
        // not indexes. The list keeps insertion order, so "10 (a)" follows "9 (b)" here, whereas
        // sorting the labels as strings would put "10 (a)" before "2".
        modulo1.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("1", 8, R.raw.mod1_1, null));
        modulo1.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("2", 8, R.raw.mod1_2, null));
        modulo1.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("3 (a)", 8, R.raw.mod1_3a, null));
        modulo1.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("3 (b)", 8, R.raw.mod1_3b, null));
        modulo1.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("3 (c)", 8, R.raw.mod1_3c, null));
        modulo1.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("3 (d)", 8, R.raw.mod1_3d, null));

        // The second group changes only the int argument, from 8 to 9. Module 1 ends with 16
        // exercises: six with 8 and ten with 9.
        modulo1.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("5", 9, R.raw.mod1_5, null));
        modulo1.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("6", 9, R.raw.mod1_6, null));
        modulo1.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("7 (a)", 9, R.raw.mod1_7a, null));
        modulo1.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("7 (b)", 9, R.raw.mod1_7b, null));
        modulo1.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("8 (a)", 9, R.raw.mod1_8a, null));
        modulo1.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("8 (b)", 9, R.raw.mod1_8b, null));
        modulo1.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("9 (a)", 9, R.raw.mod1_9a, null));
        modulo1.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("9 (b)", 9, R.raw.mod1_9b, null));
        modulo1.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("10 (a)", 9, R.raw.mod1_10a, null));
        modulo1.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("10 (b)", 9, R.raw.mod1_10b, null));

        // Appended first, so module 1 sits at index 0 of modulos. getModulo does not depend on
        // this position, because it matches on numero.
        modulos.add(modulo1);

        // Module 2 sets its number only after its twelve exercises are added. The order is
        // harmless: numero is read only when getModulo scans, and that cannot happen before init
        // has finished and the instance exists.
        Modulo modulo2 = new Modulo();
        modulo2.setTitulo("Módulo 2");
        modulo2.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("6 (a)", 12, R.raw.mod2_6a, null));
        modulo2.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("6 (b)", 12, R.raw.mod2_6b, null));
        modulo2.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("6 (c)", 12, R.raw.mod2_6c, null));
        modulo2.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("6 (d)", 12, R.raw.mod2_6d, null));

        modulo2.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("7 (a)", 13, R.raw.mod2_7a, null));
        modulo2.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("7 (b)", 13, R.raw.mod2_7b, null));
        modulo2.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("8 (a)", 13, R.raw.mod2_8a, null));
        modulo2.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("8 (b)", 13, R.raw.mod2_8b, null));
        modulo2.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("9 (a)", 13, R.raw.mod2_9a, null));
        modulo2.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("9 (b)", 13, R.raw.mod2_9b, null));
        modulo2.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("10 (a)", 13, R.raw.mod2_10a, null));
        modulo2.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("10 (b)", 13, R.raw.mod2_10b, null));

        modulo2.setNumero(2);
        modulos.add(modulo2);

        // From module 3 on, each exercise is configured by chaining calls on the new object. The
        // value the whole chain ends with is what gets added, so the chain has to end in something
        // the exercise list accepts.
        Modulo modulo3 = new Modulo();
        modulo3.setTitulo("Módulo 3");
        modulo3.setNumero(3);

        // formulaDeCompasso takes the meter as a string such as "4/4" or "2/8", and unidadeDeTempo
        // takes a Figura constant. This first group sets no bpm, unlike every later exercise in
        // modules 3 to 11.
        modulo3.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("2 (a)", 17, R.raw.mod3_2a, null).formulaDeCompasso("4/4").unidadeDeTempo(Figura.SEMINIMA));
        modulo3.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("2 (b)", 17, R.raw.mod3_2b, null).formulaDeCompasso("2/2").unidadeDeTempo(Figura.MINIMA));
        modulo3.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("2 (c)", 17, R.raw.mod3_2c, null).formulaDeCompasso("2/8").unidadeDeTempo(Figura.COLCHEIA));
        modulo3.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("3 (a)", 17, R.raw.mod3_3a, null).formulaDeCompasso("4/4").unidadeDeTempo(Figura.SEMINIMA));
        modulo3.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("3 (b)", 17, R.raw.mod3_3b, null).formulaDeCompasso("3/2").unidadeDeTempo(Figura.MINIMA));
        modulo3.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("3 (c)", 17, R.raw.mod3_3c, null).formulaDeCompasso("3/4").unidadeDeTempo(Figura.SEMINIMA));

        // bpm takes an int and a drawable resource. Throughout module 3 the int is 60, and the
        // drawable follows the unit. Exercise 10 shows this by switching both, to COLCHEIA and
        // R.drawable.colcheia, for 3/8.
        modulo3.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("5", 19, R.raw.mod3_5, null).formulaDeCompasso("4/4").unidadeDeTempo(Figura.SEMINIMA).bpm(60, R.drawable.seminima));
        modulo3.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("6", 19, R.raw.mod3_6, null).formulaDeCompasso("3/4").unidadeDeTempo(Figura.SEMINIMA).bpm(60, R.drawable.seminima));
        modulo3.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("7", 19, R.raw.mod3_7, null).formulaDeCompasso("2/4").unidadeDeTempo(Figura.SEMINIMA).bpm(60, R.drawable.seminima));
        modulo3.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("8", 19, R.raw.mod3_8, null).formulaDeCompasso("4/4").unidadeDeTempo(Figura.SEMINIMA).bpm(60, R.drawable.seminima));
        modulo3.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("9", 19, R.raw.mod3_9, null).formulaDeCompasso("3/4").unidadeDeTempo(Figura.SEMINIMA).bpm(60, R.drawable.seminima));
        modulo3.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("10", 19, R.raw.mod3_10, null).formulaDeCompasso("3/8").unidadeDeTempo(Figura.COLCHEIA).bpm(60, R.drawable.colcheia));


        modulos.add(modulo3);

        // Module 4 holds four exercises, all at 60, with the drawable matching the unit: seminima
        // for SEMINIMA, and minima for MINIMA in the 3/2 entry.
        Modulo modulo4 = new Modulo();
        modulo4.setTitulo("Módulo 4");
        modulo4.setNumero(4);

        modulo4.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("7", 25, R.raw.mod4_7, null).formulaDeCompasso("4/4").unidadeDeTempo(Figura.SEMINIMA).bpm(60, R.drawable.seminima));
        modulo4.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("8", 25, R.raw.mod4_8, null).formulaDeCompasso("4/4").unidadeDeTempo(Figura.SEMINIMA).bpm(60, R.drawable.seminima));
        modulo4.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("9", 25, R.raw.mod4_9, null).formulaDeCompasso("3/2").unidadeDeTempo(Figura.MINIMA).bpm(60, R.drawable.minima));
        modulo4.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("10", 25, R.raw.mod4_10, null).formulaDeCompasso("4/4").unidadeDeTempo(Figura.SEMINIMA).bpm(60, R.drawable.seminima));
        modulos.add(modulo4);

        // Module 5 has ten exercises labelled 1 to 10, still at 60. The 2/2 and 3/2 entries
        // (labels 4, 8 and 10) use MINIMA with R.drawable.minima; the rest use SEMINIMA.
        Modulo modulo5 = new Modulo();
        modulo5.setTitulo("Módulo 5");
        modulo5.setNumero(5);

        modulo5.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("1", 30, R.raw.mod5_1, null).formulaDeCompasso("4/4").unidadeDeTempo(Figura.SEMINIMA).bpm(60, R.drawable.seminima));
        modulo5.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("2", 30, R.raw.mod5_2, null).formulaDeCompasso("4/4").unidadeDeTempo(Figura.SEMINIMA).bpm(60, R.drawable.seminima));
        modulo5.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("3", 30, R.raw.mod5_3, null).formulaDeCompasso("3/4").unidadeDeTempo(Figura.SEMINIMA).bpm(60, R.drawable.seminima));
        modulo5.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("4", 30, R.raw.mod5_4, null).formulaDeCompasso("3/2").unidadeDeTempo(Figura.MINIMA).bpm(60, R.drawable.minima));
        modulo5.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("5", 30, R.raw.mod5_5, null).formulaDeCompasso("4/4").unidadeDeTempo(Figura.SEMINIMA).bpm(60, R.drawable.seminima));
        modulo5.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("6", 30, R.raw.mod5_6, null).formulaDeCompasso("4/4").unidadeDeTempo(Figura.SEMINIMA).bpm(60, R.drawable.seminima));
        modulo5.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("7", 30, R.raw.mod5_7, null).formulaDeCompasso("2/4").unidadeDeTempo(Figura.SEMINIMA).bpm(60, R.drawable.seminima));
        modulo5.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("8", 30, R.raw.mod5_8, null).formulaDeCompasso("2/2").unidadeDeTempo(Figura.MINIMA).bpm(60, R.drawable.minima));
        modulo5.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("9", 30, R.raw.mod5_9, null).formulaDeCompasso("3/4").unidadeDeTempo(Figura.SEMINIMA).bpm(60, R.drawable.seminima));
        modulo5.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("10", 30, R.raw.mod5_10, null).formulaDeCompasso("3/2").unidadeDeTempo(Figura.MINIMA).bpm(60, R.drawable.minima));
        modulos.add(modulo5);

        // Module 6 holds 21 exercises and is the first where the bpm int varies: 60 for labels 1
        // to 3, 72 for 4 to 9, 80 for 10 to 13, then 76, 72, 78, 72, 80 and 72 for labels 14 to
        // 20. Meanwhile the second constructor int moves from 34 to 37.
        Modulo modulo6 = new Modulo();
        modulo6.setTitulo("Módulo 6");
        modulo6.setNumero(6);
        modulo6.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("1", 34, R.raw.mod6_1, null).formulaDeCompasso("2/2").unidadeDeTempo(Figura.MINIMA).bpm(60, R.drawable.minima));
        modulo6.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("2", 34, R.raw.mod6_2, null).formulaDeCompasso("4/4").unidadeDeTempo(Figura.SEMINIMA).bpm(60, R.drawable.seminima));
        modulo6.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("3", 34, R.raw.mod6_3, null).formulaDeCompasso("4/4").unidadeDeTempo(Figura.SEMINIMA).bpm(60, R.drawable.seminima));
        modulo6.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("4", 35, R.raw.mod6_4, null).formulaDeCompasso("4/4").unidadeDeTempo(Figura.SEMINIMA).bpm(72, R.drawable.seminima));
        modulo6.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("5", 35, R.raw.mod6_5, null).formulaDeCompasso("4/4").unidadeDeTempo(Figura.SEMINIMA).bpm(72, R.drawable.seminima));
        modulo6.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("6", 35, R.raw.mod6_6, null).formulaDeCompasso("3/4").unidadeDeTempo(Figura.SEMINIMA).bpm(72, R.drawable.seminima));
        modulo6.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("7", 36, R.raw.mod6_7, null).formulaDeCompasso("3/4").unidadeDeTempo(Figura.SEMINIMA).bpm(72, R.drawable.seminima));
        modulo6.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("8", 36, R.raw.mod6_8, null).formulaDeCompasso("3/4").unidadeDeTempo(Figura.SEMINIMA).bpm(72, R.drawable.seminima));
        // Two entries can share a leading number and differ only by a suffix in the label, each
        // with its own raw resource. Nothing here requires labels to be unique within a module.
        modulo6.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("9 (1ª voz)", 36, R.raw.mod6_9voz1, null).formulaDeCompasso("4/4").unidadeDeTempo(Figura.SEMINIMA).bpm(72, R.drawable.seminima));
        modulo6.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("9 (2ª voz)", 36, R.raw.mod6_9voz2, null).formulaDeCompasso("4/4").unidadeDeTempo(Figura.SEMINIMA).bpm(72, R.drawable.seminima));
        modulo6.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("10", 36, R.raw.mod6_10, null).formulaDeCompasso("4/4").unidadeDeTempo(Figura.SEMINIMA).bpm(80, R.drawable.seminima));
        modulo6.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("11", 36, R.raw.mod6_11, null).formulaDeCompasso("4/4").unidadeDeTempo(Figura.SEMINIMA).bpm(80, R.drawable.seminima));
        modulo6.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("12", 36, R.raw.mod6_12, null).formulaDeCompasso("2/4").unidadeDeTempo(Figura.SEMINIMA).bpm(80, R.drawable.seminima));
        modulo6.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("13", 36, R.raw.mod6_13, null).formulaDeCompasso("3/2").unidadeDeTempo(Figura.MINIMA).bpm(80, R.drawable.minima));
        modulo6.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("14", 37, R.raw.mod6_14, null).formulaDeCompasso("3/4").unidadeDeTempo(Figura.SEMINIMA).bpm(76, R.drawable.seminima));
        modulo6.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("15", 37, R.raw.mod6_15, null).formulaDeCompasso("3/4").unidadeDeTempo(Figura.SEMINIMA).bpm(76, R.drawable.seminima));
        modulo6.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("16", 37, R.raw.mod6_16, null).formulaDeCompasso("4/4").unidadeDeTempo(Figura.SEMINIMA).bpm(72, R.drawable.seminima));
        modulo6.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("17", 37, R.raw.mod6_17, null).formulaDeCompasso("3/4").unidadeDeTempo(Figura.SEMINIMA).bpm(78, R.drawable.seminima));
        modulo6.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("18", 37, R.raw.mod6_18, null).formulaDeCompasso("4/4").unidadeDeTempo(Figura.SEMINIMA).bpm(72, R.drawable.seminima));
        modulo6.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("19", 37, R.raw.mod6_19, null).formulaDeCompasso("4/4").unidadeDeTempo(Figura.SEMINIMA).bpm(80, R.drawable.seminima));
        modulo6.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("20", 37, R.raw.mod6_20, null).formulaDeCompasso("4/4").unidadeDeTempo(Figura.SEMINIMA).bpm(72, R.drawable.seminima));
        modulos.add(modulo6);

        // Module 7 holds 22 exercises, mixing 2/4, 3/4, 4/4, 3/8, 2/2 and 3/2 meters.
        Modulo modulo7 = new Modulo();
        modulo7.setTitulo("Módulo 7");
        modulo7.setNumero(7);
        modulo7.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("1", 40, R.raw.mod7_1, null).formulaDeCompasso("2/4").unidadeDeTempo(Figura.SEMINIMA).bpm(72, R.drawable.seminima));
        modulo7.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("2", 40, R.raw.mod7_2, null).formulaDeCompasso("2/2").unidadeDeTempo(Figura.MINIMA).bpm(72, R.drawable.minima));
        modulo7.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("3", 40, R.raw.mod7_3, null).formulaDeCompasso("3/4").unidadeDeTempo(Figura.SEMINIMA).bpm(74, R.drawable.seminima));
        modulo7.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("4", 40, R.raw.mod7_4, null).formulaDeCompasso("4/4").unidadeDeTempo(Figura.SEMINIMA).bpm(74, R.drawable.seminima));
        modulo7.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("5", 41, R.raw.mod7_5, null).formulaDeCompasso("4/4").unidadeDeTempo(Figura.SEMINIMA).bpm(72, R.drawable.seminima));
        // The five-argument form replaces the null with a second raw resource, here one whose name
        // ends in slow, plus an extra int. In this file it appears only in modules 7 to 10, and
        // every other entry passes null in that position. In each entry that uses it, the extra
        // int is lower than the bpm int; for label 6 they are 60 and 72.
        modulo7.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("6", 41, R.raw.mod7_6, R.raw.mod7_6slow, 60).formulaDeCompasso("4/4").unidadeDeTempo(Figura.SEMINIMA).bpm(72, R.drawable.seminima));
        modulo7.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("7", 42, R.raw.mod7_7, null).formulaDeCompasso("2/4").unidadeDeTempo(Figura.SEMINIMA).bpm(60, R.drawable.seminima));
        modulo7.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("8", 42, R.raw.mod7_8, R.raw.mod7_8slow, 60).formulaDeCompasso("4/4").unidadeDeTempo(Figura.SEMINIMA).bpm(72, R.drawable.seminima));
        modulo7.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("10", 43, R.raw.mod7_10, null).formulaDeCompasso("4/4").unidadeDeTempo(Figura.SEMINIMA).bpm(76, R.drawable.seminima));
        modulo7.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("11 (Sol)", 43, R.raw.mod7_11sol, null).formulaDeCompasso("3/4").unidadeDeTempo(Figura.SEMINIMA).bpm(76, R.drawable.seminima));
        modulo7.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("11 (Fá)", 43, R.raw.mod7_11fa, null).formulaDeCompasso("3/4").unidadeDeTempo(Figura.SEMINIMA).bpm(76, R.drawable.seminima));
        modulo7.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("12", 44, R.raw.mod7_12, null).formulaDeCompasso("4/4").unidadeDeTempo(Figura.SEMINIMA).bpm(78, R.drawable.seminima));
        modulo7.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("13", 44, R.raw.mod7_13, null).formulaDeCompasso("2/4").unidadeDeTempo(Figura.SEMINIMA).bpm(78, R.drawable.seminima));
        modulo7.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("14 (Sol)", 44, R.raw.mod7_14, null).formulaDeCompasso("4/4").unidadeDeTempo(Figura.SEMINIMA).bpm(80, R.drawable.seminima));
        modulo7.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("14 (Fá)", 44, R.raw.mod7_14, null).formulaDeCompasso("4/4").unidadeDeTempo(Figura.SEMINIMA).bpm(80, R.drawable.seminima));
        // bpm ints in module 7 range from 50 (label 16) to 96 (label 15) and are not tied to meter
        // or unit: 96 goes with 3/8 and COLCHEIA, 50 with 2/2 and MINIMA.
        modulo7.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("15", 44, R.raw.mod7_15, null).formulaDeCompasso("3/8").unidadeDeTempo(Figura.COLCHEIA).bpm(96, R.drawable.colcheia));
        modulo7.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("16", 44, R.raw.mod7_16, null).formulaDeCompasso("2/2").unidadeDeTempo(Figura.MINIMA).bpm(50, R.drawable.minima));
        modulo7.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("17", 44, R.raw.mod7_17, null).formulaDeCompasso("2/4").unidadeDeTempo(Figura.SEMINIMA).bpm(78, R.drawable.seminima));
        modulo7.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("18 (Sol)", 45, R.raw.mod7_18sol, null).formulaDeCompasso("4/4").unidadeDeTempo(Figura.SEMINIMA).bpm(59, R.drawable.seminima));
        modulo7.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("18 (Fá)", 45, R.raw.mod7_18fa, null).formulaDeCompasso("4/4").unidadeDeTempo(Figura.SEMINIMA).bpm(59, R.drawable.seminima));
        modulo7.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("19", 45, R.raw.mod7_19, null).formulaDeCompasso("2/2").unidadeDeTempo(Figura.MINIMA).bpm(78, R.drawable.minima));
        modulo7.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("20", 45, R.raw.mod7_20, null).formulaDeCompasso("3/2").unidadeDeTempo(Figura.MINIMA).bpm(72, R.drawable.minima));
        modulos.add(modulo7);

        // Module 8 holds ten exercises, three of which use the five-argument form.
        Modulo modulo8 = new Modulo();
        modulo8.setTitulo("Módulo 8");
        modulo8.setNumero(8);

        modulo8.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("1", 48, R.raw.mod8_1, null).formulaDeCompasso("4/4").unidadeDeTempo(Figura.SEMINIMA).bpm(76, R.drawable.seminima));
        modulo8.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("2", 48, R.raw.mod8_2, R.raw.mod8_2slow, 60).formulaDeCompasso("4/4").unidadeDeTempo(Figura.SEMINIMA).bpm(76, R.drawable.seminima));
        modulo8.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("3", 49, R.raw.mod8_3, null).formulaDeCompasso("4/4").unidadeDeTempo(Figura.SEMINIMA).bpm(76, R.drawable.seminima));
        modulo8.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("4", 49, R.raw.mod8_4, null).formulaDeCompasso("4/4").unidadeDeTempo(Figura.SEMINIMA).bpm(76, R.drawable.seminima));
        modulo8.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("5", 50, R.raw.mod8_5, null).formulaDeCompasso("4/4").unidadeDeTempo(Figura.SEMINIMA).bpm(72, R.drawable.seminima));
        modulo8.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("6", 50, R.raw.mod8_6, null).formulaDeCompasso("2/2").unidadeDeTempo(Figura.MINIMA).bpm(80, R.drawable.minima));
        modulo8.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("7", 50, R.raw.mod8_7, null).formulaDeCompasso("3/4").unidadeDeTempo(Figura.SEMINIMA).bpm(70, R.drawable.seminima));
        // Labels 8 and 9 pass 50 as the extra int while their bpm int is 60; label 2 passes 60
        // with 76. The two ints are set independently for each entry.
        modulo8.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("8", 51, R.raw.mod8_8, R.raw.mod8_8slow, 50).formulaDeCompasso("4/4").unidadeDeTempo(Figura.SEMINIMA).bpm(60, R.drawable.seminima));
        modulo8.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("9", 51, R.raw.mod8_9, R.raw.mod8_9slow, 50).formulaDeCompasso("4/4").unidadeDeTempo(Figura.SEMINIMA).bpm(60, R.drawable.seminima));
        modulo8.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("10", 51, R.raw.mod8_10, null).formulaDeCompasso("4/4").unidadeDeTempo(Figura.SEMINIMA).bpm(66, R.drawable.seminima));

        modulos.add(modulo8);

        // Module 9 holds seven exercises, labelled 7 to 13.
        Modulo modulo9 = new Modulo();
        modulo9.setTitulo("Módulo 9");
        modulo9.setNumero(9);
        // Module 9's extra ints are 50, 60 and 66 for labels 7, 9 and 10, against bpm ints of 60,
        // 76 and 80 in the same entries.
        modulo9.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("7", 60, R.raw.mod9_7, R.raw.mod9_7slow, 50).formulaDeCompasso("2/4").unidadeDeTempo(Figura.SEMINIMA).bpm(60, R.drawable.seminima));
        modulo9.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("8", 60, R.raw.mod9_8, null).formulaDeCompasso("4/4").unidadeDeTempo(Figura.SEMINIMA).bpm(60, R.drawable.seminima));
        modulo9.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("9", 60, R.raw.mod9_9, R.raw.mod9_9slow, 60).formulaDeCompasso("4/4").unidadeDeTempo(Figura.SEMINIMA).bpm(76, R.drawable.seminima));
        modulo9.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("10", 60, R.raw.mod9_10, R.raw.mod9_10slow, 66).formulaDeCompasso("4/4").unidadeDeTempo(Figura.SEMINIMA).bpm(80, R.drawable.seminima));
        modulo9.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("11", 60, R.raw.mod9_11, null).formulaDeCompasso("3/2").unidadeDeTempo(Figura.MINIMA).bpm(50, R.drawable.minima));
        modulo9.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("12", 61, R.raw.mod9_12, null).formulaDeCompasso("3/8").unidadeDeTempo(Figura.COLCHEIA).bpm(60, R.drawable.colcheia));
        modulo9.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("13", 61, R.raw.mod9_13, null).formulaDeCompasso("4/4").unidadeDeTempo(Figura.SEMINIMA).bpm(73, R.drawable.seminima));
        modulos.add(modulo9);

        // Module 10 has fifteen exercises. From label "12 (a)" on, each chain adds
        // figuraDeMovimento between the meter and the unit, and the unit becomes MINIMA_PONTUADA
        // or SEMINIMA_PONTUADA.
        Modulo modulo10 = new Modulo();
        modulo10.setTitulo("Módulo 10");
        modulo10.setNumero(10);
        modulo10.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("2", 65, R.raw.mod10_2, null).formulaDeCompasso("3/4").unidadeDeTempo(Figura.SEMINIMA).bpm(67, R.drawable.seminima));
        modulo10.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("3", 65, R.raw.mod10_3, null).formulaDeCompasso("4/4").unidadeDeTempo(Figura.SEMINIMA).bpm(76, R.drawable.seminima));
        modulo10.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("4", 66, R.raw.mod10_4, R.raw.mod10_4slow, 54).formulaDeCompasso("4/4").unidadeDeTempo(Figura.SEMINIMA).bpm(66, R.drawable.seminima));
        modulo10.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("5", 66, R.raw.mod10_5, R.raw.mod10_5slow, 54).formulaDeCompasso("4/4").unidadeDeTempo(Figura.SEMINIMA).bpm(66, R.drawable.seminima));

        // The pairing is the same in every entry of modules 10 and 11 that calls
        // figuraDeMovimento. 6/4 and 9/4 use figuraDeMovimento SEMINIMA with unit MINIMA_PONTUADA,
        // while 6/8, 9/8 and 12/8 use COLCHEIA with SEMINIMA_PONTUADA.
        modulo10.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("12 (a)", 68, R.raw.mod10_12a, null).formulaDeCompasso("6/4").figuraDeMovimento(Figura.SEMINIMA).unidadeDeTempo(Figura.MINIMA_PONTUADA).bpm(40, R.drawable.minima_pontuada));
        modulo10.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("12 (b)", 68, R.raw.mod10_12b, null).formulaDeCompasso("9/8").figuraDeMovimento(Figura.COLCHEIA).unidadeDeTempo(Figura.SEMINIMA_PONTUADA).bpm(40, R.drawable.seminima_pontuada));
        modulo10.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("12 (c)", 68, R.raw.mod10_12c, null).formulaDeCompasso("12/8").figuraDeMovimento(Figura.COLCHEIA).unidadeDeTempo(Figura.SEMINIMA_PONTUADA).bpm(40, R.drawable.seminima_pontuada));
        modulo10.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("13", 68, R.raw.mod10_13, null).formulaDeCompasso("6/4").figuraDeMovimento(Figura.SEMINIMA).unidadeDeTempo(Figura.MINIMA_PONTUADA).bpm(90, R.drawable.seminima));
        // The drawable passed to bpm is chosen separately from unidadeDeTempo. Here the unit is
        // SEMINIMA_PONTUADA but the drawable is colcheia, at 132, as in labels 16, 18 and 20.
        // Labels 13 and 17 likewise pair MINIMA_PONTUADA with R.drawable.seminima. Labels "12 (a)"
        // to "12 (c)", 15 and 19 use the pontuada drawables.
        modulo10.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("14", 68, R.raw.mod10_14, null).formulaDeCompasso("6/8").figuraDeMovimento(Figura.COLCHEIA).unidadeDeTempo(Figura.SEMINIMA_PONTUADA).bpm(132, R.drawable.colcheia));
        modulo10.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("15", 68, R.raw.mod10_15, null).formulaDeCompasso("12/8").figuraDeMovimento(Figura.COLCHEIA).unidadeDeTempo(Figura.SEMINIMA_PONTUADA).bpm(49, R.drawable.seminima_pontuada));
        modulo10.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("16", 69, R.raw.mod10_16, null).formulaDeCompasso("6/8").figuraDeMovimento(Figura.COLCHEIA).unidadeDeTempo(Figura.SEMINIMA_PONTUADA).bpm(132, R.drawable.colcheia));
        modulo10.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("17", 69, R.raw.mod10_17, null).formulaDeCompasso("9/4").figuraDeMovimento(Figura.SEMINIMA).unidadeDeTempo(Figura.MINIMA_PONTUADA).bpm(111, R.drawable.seminima));
        modulo10.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("18", 69, R.raw.mod10_18, null).formulaDeCompasso("6/8").figuraDeMovimento(Figura.COLCHEIA).unidadeDeTempo(Figura.SEMINIMA_PONTUADA).bpm(110, R.drawable.colcheia));
        modulo10.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("19", 69, R.raw.mod10_19, R.raw.mod10_19slow, 38).formulaDeCompasso("6/4").figuraDeMovimento(Figura.SEMINIMA).unidadeDeTempo(Figura.MINIMA_PONTUADA).bpm(45, R.drawable.minima_pontuada));
        modulo10.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("20", 69, R.raw.mod10_20, null).formulaDeCompasso("12/8").figuraDeMovimento(Figura.COLCHEIA).unidadeDeTempo(Figura.SEMINIMA_PONTUADA).bpm(126, R.drawable.colcheia));

        modulos.add(modulo10);

        // Module 11 holds three exercises, following the same meter, figuraDeMovimento and unit
        // pairings as module 10.
        Modulo modulo11 = new Modulo();
        modulo11.setTitulo("Módulo 11");
        modulo11.setNumero(11);
        modulo11.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("1", 73, R.raw.mod11_1, null).formulaDeCompasso("6/8").figuraDeMovimento(Figura.COLCHEIA).unidadeDeTempo(Figura.SEMINIMA_PONTUADA).bpm(50, R.drawable.seminima_pontuada));
        modulo11.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("2", 73, R.raw.mod11_2, null).formulaDeCompasso("6/4").figuraDeMovimento(Figura.SEMINIMA).unidadeDeTempo(Figura.MINIMA_PONTUADA).bpm(102, R.drawable.seminima));
        modulo11.getExerciciosLinguagemRitmica().add(new ExercicioLinguagemRitmica("3", 74, R.raw.mod11_3, null).formulaDeCompasso("6/8").figuraDeMovimento(Figura.COLCHEIA).unidadeDeTempo(Figura.SEMINIMA_PONTUADA).bpm(124, R.drawable.colcheia));
        modulos.add(modulo11);

        // Module 12 gets a title and a number but no exercises. getModulo(12) therefore returns a
        // module whose exercise list has had nothing added, and code that iterates it gets zero
        // items.
        Modulo modulo12 = new Modulo();
        modulo12.setTitulo("Módulo 12");
        modulo12.setNumero(12);
        modulos.add(modulo12);

    }

    /**
     * Linear scan of modulos in list order. It returns the first module whose number equals the
     * argument, or null when none does. With the content built by init, 1 to 12 each find a
     * module, while anything else, such as 0 or 13, gives null, so callers must check the result.
     * If duplicate numbers appear, for instance after setModulos, the earliest one in the list
     * wins.
     */
    public Modulo getModulo(int numero) {
        for (Modulo m : modulos) {
            if (m.getNumero() == numero) {
                return m;
            }

        }

        // Reached for any number that no module carries, and straight away when the list is empty.
        return null;

    }

    /**
     * Returns the internal list itself, so adding, removing or reordering through it changes what
     * getModulo finds for every holder of the instance.
     */
    public List<Modulo> getModulos() {
        return modulos;
    }

    /**
     * Replaces the list wholesale. The content init built is no longer referenced here and cannot
     * be rebuilt, because init runs only from the constructor. Passing null makes later getModulo
     * calls throw NullPointerException at the for-each loop, and makes getModulos return null.
     */
    public void setModulos(List<Modulo> modulos) {
        this.modulos = modulos;
    }
}
