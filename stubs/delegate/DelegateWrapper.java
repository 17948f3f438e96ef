package delegate;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.AppCompatDelegateWrapper;

/** Stands for the locale library's delegate that the app's activities wrap theirs in (not served): it forwards every call. */
public class DelegateWrapper extends AppCompatDelegateWrapper {
    public DelegateWrapper(AppCompatDelegate base) {
        super(base);
    }
}
