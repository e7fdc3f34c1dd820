// Stand-in for the game engine's Android runtime: the base class of every extension object.
package Extensions;

import Actions.CActExtension;
import Conditions.CCndExtension;
import Expressions.CValue;
import Objects.CExtension;
import RunLoop.CCreateObjectInfo;
import RunLoop.CRun;
import Services.CBinaryFile;

public abstract class CRunExtension {
    /** The object's handle in the runtime. */
    public CExtension ho;
    /** The run the object lives in, handed back when parameters are read. */
    public CRun rh;

    public abstract boolean createRunObject(CBinaryFile file, CCreateObjectInfo cob, int version);

    public abstract int getNumberOfConditions();

    public abstract boolean condition(int numCnd, CCndExtension cnd);

    public abstract void action(int numAct, CActExtension act);

    public abstract CValue expression(int numExp);
}
