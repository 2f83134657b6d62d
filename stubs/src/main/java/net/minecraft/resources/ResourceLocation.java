// Stand-in for Minecraft 1.20.1: namespaced id "namespace:path" (namespace defaults to minecraft).
package net.minecraft.resources;

public class ResourceLocation implements Comparable<ResourceLocation> {
    private final String namespace, path;

    public ResourceLocation(String namespace, String path) { this.namespace = namespace; this.path = path; }

    /**
     * No character check here, unlike Minecraft, which throws ResourceLocationException on
     * characters outside its allowed set.
     */
    public ResourceLocation(String location) {
        int i = location.indexOf(':');
        this.namespace = i >= 1 ? location.substring(0, i) : "minecraft";
        this.path = i >= 0 ? location.substring(i + 1) : location;
    }

    public String m_135827_() { return namespace; } // getNamespace
    public String m_135815_() { return path; }      // getPath

    @Override public boolean equals(Object o) { return o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path); }

    @Override public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }

    @Override public String toString() { return namespace + ":" + path; }

    public int compareTo(ResourceLocation o) {
        int c = path.compareTo(o.path);
        return c != 0 ? c : namespace.compareTo(o.namespace);
    }
}
