/*
 * A plain holder for a lock user's name, key and bpush value, with accessors and a readable
 * toString.
 */
package cn.quarovia.nativelibs.bean;

public class LockUser {

    public String name;
    public String key;
    public String bpush;

    public String getBpush() {
        return bpush;
    }

    public void setBpush(String bpush) {
        this.bpush = bpush;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Each field is quoted, so name "a", key "b" and bpush "c" print as LockUser{name='a',
     * key='b', bpush='c'}; a null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "LockUser{" +
                "name='" + name + '\'' +
                ", key='" + key + '\'' +
                ", bpush='" + bpush + '\'' +
                '}';
    }
}
