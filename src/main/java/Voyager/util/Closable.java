package Voyager.util;

/**
 * Type accepted by VoyContext.registerClosable and removeClosable.
 */
public interface Closable {
   
    /**
     * Performs any prep work necessary to close out this instance.
     */
    
    public void shutdown();
}
