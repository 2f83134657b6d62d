// Stand-in for Minecraft 1.20.1: literal or translatable text; keys come from every assets/*/lang/en_us.json on the classpath.
package net.minecraft.network.chat;

import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Translations come only from en_us.json files under assets on the classpath, read once and then
 * cached, whereas Minecraft uses the selected language and resource packs and reloads them.
 */
public class MutableComponent implements Component {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");
    private static Map<String, String> lang;
    private final String text, key;
    private final Object[] args;

    MutableComponent(String text, String key, Object... args) { this.text = text; this.key = key; this.args = args; }

    public String getString() {
        if (key == null) return text;
        String format = lang().getOrDefault(key, key);
        try {
            StringBuilder out = new StringBuilder();
            Matcher m = FORMAT.matcher(format);
            int end = 0, next = 0;
            while (m.find()) {
                out.append(format, end, m.start());
                end = m.end();
                if (m.group(2).equals("%")) { out.append('%'); continue; }
                if (!m.group(2).equals("s")) throw new IllegalArgumentException("Unsupported format: " + m.group());
                int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                Object a = args[i];
                out.append(a instanceof Component c ? c.getString() : String.valueOf(a));
            }
            return out.append(format.substring(end)).toString();
        } catch (RuntimeException e) {
            return format; // as Minecraft: a bad format shows the raw translation
        }
    }

    @Override public String toString() { return getString(); }

    private static synchronized Map<String, String> lang() {
        if (lang != null) return lang;
        lang = new HashMap<>();
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader() != null ? Thread.currentThread().getContextClassLoader() : MutableComponent.class.getClassLoader();
            Enumeration<URL> roots = cl.getResources("assets");
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if (root.getProtocol().equals("file")) {
                    try (Stream<Path> dirs = Files.list(Paths.get(root.toURI()))) {
                        for (Path p : dirs.map(d -> d.resolve("lang/en_us.json")).filter(Files::isRegularFile).toList()) parse(Files.readString(p));
                    }
                } else if (root.openConnection() instanceof JarURLConnection jar) {
                    JarFile file = jar.getJarFile();
                    for (JarEntry e : file.stream().filter(e -> e.getName().matches("assets/[^/]+/lang/en_us\\.json")).toList())
                        try (InputStream in = file.getInputStream(e)) { parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)); }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read lang files", e);
        }
        return lang;
    }

    private static void parse(String json) { // flat {"key": "value", ...}
        int[] at = {json.indexOf('{') + 1};
        while (true) {
            String k = string(json, at);
            if (k == null) return;
            at[0] = json.indexOf(':', at[0]) + 1;
            lang.put(k, string(json, at));
        }
    }

    private static String string(String s, int[] at) { // next quoted string from at[0], or null at the end
        int i = s.indexOf('"', at[0]);
        if (i < 0) return null;
        StringBuilder b = new StringBuilder();
        for (i++; s.charAt(i) != '"'; i++) {
            char c = s.charAt(i);
            if (c == '\\') {
                c = s.charAt(++i);
                // Only n, t and u escapes are decoded; any other escaped character, such as r or
                // b, is kept as that letter, where a JSON reader would give a control character.
                switch (c) {
                    case 'n' -> b.append('\n');
                    case 't' -> b.append('\t');
                    case 'u' -> { b.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16)); i += 4; }
                    default -> b.append(c);
                }
            } else b.append(c);
        }
        at[0] = i + 1;
        return b.toString();
    }
}
