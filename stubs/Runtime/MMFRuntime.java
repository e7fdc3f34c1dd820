// Stand-in for the game engine's Android runtime: its launcher activity. The engine is served by no
// registry; this keeps only what the extensions use.
package Runtime;

import android.app.Activity;
import android.os.Bundle;

public class MMFRuntime extends Activity {
    /** The running activity, which the extensions use as their Context. */
    public static MMFRuntime inst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inst = this;
    }
}
