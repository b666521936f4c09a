package animation.drawable;

public class AnimatedSpinnerDrawable
        extends c.f.a.a_2 {
    /**
     * One value per ArrayValueUpdater index. All three start at 1.
     */
    public float[] values = new float[] {
            1f,
            1f,
            1f
    };
}
