// Stand-in for the game engine's Android runtime: the object's data in the game file, which these
// extensions do not read.
package Services;

public class CBinaryFile {
}
