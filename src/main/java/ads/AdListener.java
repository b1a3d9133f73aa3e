package ads;

/**
 * onStop has an empty default, so only the other three callbacks must be overridden.
 */
public abstract class AdListener {

    public abstract void onSelect(AdNetwork network);

    public abstract void onStart();

    public abstract void onFinish();

    public void onStop() {}



}
