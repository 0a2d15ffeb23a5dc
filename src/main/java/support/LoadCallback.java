package support;

/** Receives a loaded font, or the error that stopped the load. */
public abstract class LoadCallback {
    public abstract void onLoaded(byte[] font);

    public abstract void onFailed(Throwable error);
}
