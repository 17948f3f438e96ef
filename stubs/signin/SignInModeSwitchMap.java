package signin;

/** Stands for Google Sign-In's table from a client's implementation mode (1-based) to its intent kind. */
public class SignInModeSwitchMap {
    public static final int[] cases = {1, 2, 3};
}
