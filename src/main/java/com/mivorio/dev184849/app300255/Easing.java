package com.mivorio.dev184849.app300255;

/**
 * Easing provides methods to map the progression of a timed animation to the final output.
 */
public final class Easing {

    /**
     * Retorna el valor final de una animación con interpolación de tipo EaseOut
     *
     * @param time     tiempo actual transcurrido
     * @param change   distancia entre la posición inicial y el objetivo final
     * @param duration tiempo total que va a durar la animación
     * @return la posición actual
     */
    public static float easeOut(float time,
                                final float change, final float duration) {
        // Cubic ease-out from 0 to change. For duration 500 and change 100: time 0 gives 0, time
        // 250 gives 100 * ((-0.5)^3 + 1) = 87.5, and time 500 gives 100. The time parameter is
        // reused as the normalised value.
        return change * ((time = time / duration - 1) * time * time + 1) + 0;
    }

}
