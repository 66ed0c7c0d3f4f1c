// Stand-in for ksoap2-android's org.ksoap2.serialization.SoapObject, written for this project
// (ksoap2 is served by no registry). An ordered bag of named properties: the request's parameters,
// or a complex element of a reply (its child elements as properties, its attributes kept in order).
// It prints as name{prop=value; prop2=value2; }.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {

    protected String namespace;
    protected String name;
    protected final List<PropertyInfo> properties = new ArrayList<>();
    protected final List<PropertyInfo> attributes = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public SoapObject addProperty(String name, Object value) {
        PropertyInfo pi = new PropertyInfo();
        pi.name = name;
        pi.value = value;
        properties.add(pi);
        return this;
    }

    public int getPropertyCount() {
        return properties.size();
    }

    public Object getProperty(int index) {
        return properties.get(index).value;
    }

    public Object getProperty(String name) {
        PropertyInfo pi = find(name);
        if (pi == null) {
            throw new RuntimeException("illegal property: " + name);
        }
        return pi.value;
    }

    public String getPropertyAsString(String name) {
        Object value = getProperty(name);
        return value == null ? null : value.toString();
    }

    public boolean hasProperty(String name) {
        return find(name) != null;
    }

    public void setProperty(int index, Object value) {
        properties.get(index).value = value;
    }

    /** Copies the index-th property's name, namespace and value into info. */
    public void getPropertyInfo(int index, PropertyInfo info) {
        PropertyInfo pi = properties.get(index);
        info.name = pi.name;
        info.namespace = pi.namespace;
        info.value = pi.value;
    }

    /** The value of the index-th attribute of the element this object was read from. */
    public Object getAttribute(int index) {
        return attributes.get(index).value;
    }

    void addProperty(PropertyInfo pi) {
        properties.add(pi);
    }

    void addAttribute(String namespace, String name, String value) {
        PropertyInfo pi = new PropertyInfo();
        pi.namespace = namespace;
        pi.name = name;
        pi.value = value;
        attributes.add(pi);
    }

    private PropertyInfo find(String name) {
        for (PropertyInfo pi : properties) {
            if (name.equals(pi.name)) {
                return pi;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(name).append('{');
        for (PropertyInfo pi : properties) {
            sb.append(pi.name).append('=').append(pi.value).append("; ");
        }
        return sb.append('}').toString();
    }
}
