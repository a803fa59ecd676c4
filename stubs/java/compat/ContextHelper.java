// Stand-in for the compat base class that Play services' zao extends; zao adds all it uses.
package compat;

public class ContextHelper {
}
