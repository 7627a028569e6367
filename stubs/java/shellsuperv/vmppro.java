package shellsuperv;

/**
 * Stand-in for the code protector's runtime. The real one binds the bodies of a class's
 * protected {@code native} methods at class load; here those bodies are plain Java, so
 * {@link #init(int)} has nothing to bind.
 */
public final class vmppro {
    private vmppro() {
    }

    public static void init(int index) {
    }
}
