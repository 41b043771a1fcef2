package app.obdabex.timealert;

/**
 * Plain mutable holder of an id and two int bounds; the constructor stores them as given, with no
 * check that afrom is below ato.
 */
public class TimeAlert {
    private int id;
    private int afrom;
    private int alertTo;
    public TimeAlert(int id, int afrom, int ato){
        this.id = id;
        this.afrom = afrom;
        this.alertTo = ato;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAfrom() {
        return afrom;
    }

    public void setAfrom(int afrom) {
        this.afrom = afrom;
    }

    /**
     * Returns the alertTo field, so the getter and setter names differ from the field name.
     */
    public int getAto() {
        return alertTo;
    }

    public void setAto(int ato) {
        this.alertTo = ato;
    }
}
