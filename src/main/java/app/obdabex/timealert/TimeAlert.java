/*
 * Holds a mutable record of three ints, id, afrom and ato, set together by the constructor and
 * each replaceable through its own setter.
 */
package app.obdabex.timealert;

public class TimeAlert {
    private int id;
    private int afrom;
    private int ato;
    /**
     * Values are stored unchecked, so afrom may exceed ato.
     */
    public TimeAlert(int id, int afrom, int ato){
        this.id = id;
        this.afrom = afrom;
        this.ato = ato;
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

    public int getAto() {
        return ato;
    }

    public void setAto(int ato) {
        this.ato = ato;
    }
}
