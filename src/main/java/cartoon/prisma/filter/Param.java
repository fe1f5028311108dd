/*
 * Holds one form key and value; postForm reads both fields directly, and fetchJson rewrites the
 * value.
 */
package cartoon.prisma.filter;

public class Param {
    String value,key;

    public Param(String key, String value){
       this.value = value;
        this.key = key;
    }
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
