package model;

/** Holds a spec string. */
public class SpecHolder {
    public String spec;
}
