// Stand-in for the game engine's Android runtime: the parameters of one condition call.
package Conditions;

import RunLoop.CRun;

public class CCndExtension {
    private final Object[] params;

    public CCndExtension(Object... params) {
        this.params = params;
    }

    public String getParamExpString(CRun rh, int index) {
        return (String) params[index];
    }
}
