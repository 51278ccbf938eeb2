package melnorel;

/**
 * This is checked, so callers of ConvertMELNOREL must handle a missing header.
 */
public class WrongFileFormat extends Exception {
    public WrongFileFormat(){
        super();
    }
    
    public WrongFileFormat(String msg){
        super(msg);
    }
}
