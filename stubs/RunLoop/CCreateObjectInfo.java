// Stand-in for the game engine's Android runtime: what the runtime tells an object at creation.
package RunLoop;

public class CCreateObjectInfo {
}
