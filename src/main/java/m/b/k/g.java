/*
 * Base activity: o() is the only member it adds, and the manager it returns belongs to this
 * activity.
 */
package m.b.k;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

/** androidx.appcompat.app.AppCompatActivity under its short name: o() is getSupportFragmentManager(). */
public class g extends AppCompatActivity {
    public FragmentManager o() {
        return getSupportFragmentManager();
    }
}
