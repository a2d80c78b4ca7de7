package talberen;

import java.util.Collection;

/**
 * Text completion provider interface
 */
public interface CompletionProvider {
	
    /**
     * Return the completion items for the given prefix
     * @param offset Offset in the document
     * @param prefix Prefix to complete
     * @return completion items, or null if there are none
     */
    public Collection<ValueProvider> getCompletions(int offset, String prefix);
    
    /**
     * Return the common prefix for this completion provider
     * @return Common prefix for completion items, or null if there is none.
     */
    public String getCommonPrefix();
}
