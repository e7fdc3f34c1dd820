// Stand-in for the game engine's Android runtime: the handle (`ho`) through which the runtime
// creates an extension object, calls its actions, conditions and expressions with the game's
// parameters, and takes the conditions that it fires.
package Objects;

import Actions.CActExtension;
import Conditions.CCndExtension;
import Expressions.CValue;
import Extensions.CRunExtension;
import RunLoop.CCreateObjectInfo;
import RunLoop.CRun;
import Services.CBinaryFile;

import java.util.ArrayList;
import java.util.List;

public class CExtension {
    /** The condition numbers fired through pushEvent, in order. */
    public final List<Integer> events = new ArrayList<>();
    private final CRunExtension ext;
    private Object[] expParams = {};
    private int expIndex;

    /** Hands the object its handle and run, then calls createRunObject once. */
    public CExtension(CRunExtension ext) {
        this.ext = ext;
        ext.ho = this;
        ext.rh = new CRun();
        ext.createRunObject(new CBinaryFile(), new CCreateObjectInfo(), 0);
    }

    public void pushEvent(int code, int param) {
        events.add(code);
    }

    public void action(int num, Object... params) {
        ext.action(num, new CActExtension(params));
    }

    public boolean condition(int num, Object... params) {
        return ext.condition(num, new CCndExtension(params));
    }

    public CValue expression(int num, Object... params) {
        expParams = params;
        expIndex = 0;
        return ext.expression(num);
    }

    /** The current expression call's next parameter. */
    public CValue getExpParam() {
        Object param = expParams[expIndex++];
        return param instanceof String ? new CValue((String) param) : new CValue(((Number) param).intValue());
    }
}
