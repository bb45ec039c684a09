package app.model;

/**
 * One row of the country list: its name, dialling code and the flag code that picks drawable
 * country_<flagCode>.
 */
public class Country {

    public String name;
    public String code;
    public String flagCode;

    public Country(String name, String code, String flagCode) {
        this.name = name;
        this.code = code;
        this.flagCode = flagCode;
    }

    /**
     * Gives the name alone, without the dialling code.
     */
    public String getDisplayName() {
        return name;
    }
}
