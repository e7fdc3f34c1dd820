// Stand-in for the game engine's Android runtime: the parameters of one action call.
package Actions;

import RunLoop.CRun;

public class CActExtension {
    private final Object[] params;

    public CActExtension(Object... params) {
        this.params = params;
    }

    public String getParamExpString(CRun rh, int index) {
        return (String) params[index];
    }

    public int getParamExpression(CRun rh, int index) {
        return ((Number) params[index]).intValue();
    }

    public double getParamExpDouble(CRun rh, int index) {
        return ((Number) params[index]).doubleValue();
    }
}
