// Stand-in for the game engine's Android runtime: the running frame (`rh`), which an extension
// hands back when it reads its parameters.
package RunLoop;

public class CRun {
}
