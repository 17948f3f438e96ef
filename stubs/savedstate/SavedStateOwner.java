// Stands for the saved-state registry owner of AndroidX savedstate (obfuscated as savedstate.SavedStateOwner).
package savedstate;

public interface SavedStateOwner {
}
