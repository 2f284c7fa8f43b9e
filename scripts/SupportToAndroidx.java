/*
 * Rewrites a jar in place so its class files name androidx classes instead of android/support
 * ones. main copies each entry of the jar given as the only argument into a sibling .tmp jar and
 * passes each .class entry through rewrite. rewrite walks the constant pool and sends each Utf8
 * entry through map, which finds support names with NAME and looks them up in MAP. Other entries,
 * and classes with nothing to change, keep their bytes. After the output jar is closed it replaces
 * the original.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Build step (run by android-resources.sh on a few AARs): rewrites the references to the old
 * Android support library (android/support/...) in the class files of a classes.jar to their
 * androidx names, the way Gradle's jetifier does for an Android build. Only the constant pool is
 * rewritten; everything else of each class is copied as it is.
 * Usage: java SupportToAndroidx.java classes.jar
 */
public class SupportToAndroidx {

    /** Old class (or package, ending in '/') in internal form, to its androidx name. */
    private static final Map<String, String> MAP = new LinkedHashMap<>();

    static {
        // A key ending in '/' is a package prefix, and any class below it maps by swapping the
        // prefix; every other key matches only that exact class or its nested classes (key + "$");
        // the loop in map takes the first matching key in insertion order.
        MAP.put("android/support/annotation/", "androidx/annotation/");
        MAP.put("android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout");
        MAP.put("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout");
        MAP.put("android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat");
        MAP.put("android/support/v4/util/Pools", "androidx/core/util/Pools");
        MAP.put("android/support/v4/view/NestedScrollingChildHelper", "androidx/core/view/NestedScrollingChildHelper");
        MAP.put("android/support/v4/view/NestedScrollingChild", "androidx/core/view/NestedScrollingChild");
        MAP.put("android/support/v4/view/NestedScrollingParentHelper", "androidx/core/view/NestedScrollingParentHelper");
        MAP.put("android/support/v4/view/NestedScrollingParent", "androidx/core/view/NestedScrollingParent");
        MAP.put("android/support/v4/view/ScrollingView", "androidx/core/view/ScrollingView");
        MAP.put("android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat");
        MAP.put("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager");
        MAP.put("android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView");
        MAP.put("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView");
    }

    /**
     * A match ends at the first character outside letters, digits, '_', '/' and '$', so in
     * "Landroid/support/annotation/NonNull;" it covers "android/support/annotation/NonNull" and
     * leaves the 'L' and ';' around it.
     */
    private static final Pattern NAME = Pattern.compile("android/support/[A-Za-z0-9_/$]+");

    public static void main(String[] args) throws IOException {
        Path jar = Paths.get(args[0]);
        Path out = Paths.get(args[0] + ".tmp");
        int changed = 0;
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar));
             ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(out))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                byte[] data = readAll(in);
                if (entry.getName().endsWith(".class")) {
                    byte[] rewritten = rewrite(data, entry.getName());
                    // rewrite returns the very same array when nothing changed, so comparing
                    // references tells whether this class was rewritten.
                    if (rewritten != data) {
                        changed++;
                        data = rewritten;
                    }
                }
                zip.putNextEntry(new ZipEntry(entry.getName()));
                zip.write(data);
                zip.closeEntry();
            }
        }
        Files.move(out, jar, StandardCopyOption.REPLACE_EXISTING);
        System.out.println("SupportToAndroidx: " + changed + " classes rewritten in " + jar);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    /** Returns the same array when nothing in the class names the support library. */
    private static byte[] rewrite(byte[] data, String name) throws IOException {
        // Only the header and constant pool are parsed, each piece written back as it is read; no
        // entry is added or removed, so every pool index stays valid.
        DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(data));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(data.length + 256);
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(in.readInt());           // magic
        out.writeShort(in.readUnsignedShort()); // minor
        out.writeShort(in.readUnsignedShort()); // major
        int count = in.readUnsignedShort();
        out.writeShort(count);
        boolean any = false;
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1: { // Utf8: class names, descriptors and signatures are plain ASCII
                    byte[] raw = new byte[in.readUnsignedShort()];
                    in.readFully(raw);
                    // ISO-8859-1 maps each byte to one char and back, so the modified-UTF-8 bytes
                    // of any non-ASCII text come out unchanged and only ASCII support names are
                    // replaced.
                    String text = new String(raw, StandardCharsets.ISO_8859_1);
                    String mapped = map(text, name);
                    if (!mapped.equals(text)) {
                        any = true;
                        raw = mapped.getBytes(StandardCharsets.ISO_8859_1);
                    }
                    // The length is taken from the possibly new bytes: the 34-byte
                    // "android/support/annotation/NonNull" becomes the 27-byte
                    // "androidx/annotation/NonNull", written with length 27.
                    out.writeShort(raw.length);
                    out.write(raw);
                    break;
                }
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
                    copy(in, out, 4);
                    break;
                case 5: case 6: // Long and Double take two slots
                    copy(in, out, 8);
                    i++;
                    break;
                case 7: case 8: case 16: case 19: case 20:
                    copy(in, out, 2);
                    break;
                case 15:
                    copy(in, out, 3);
                    break;
                default:
                    throw new IOException(name + ": unknown constant pool tag " + tag);
            }
        }
        // When nothing was mapped, the partly built copy is dropped; otherwise fields, methods and
        // attributes, which refer to the pool only by index, are copied byte for byte.
        if (!any) {
            return data;
        }
        byte[] rest = readAll(in);
        out.write(rest);
        out.flush();
        return bytes.toByteArray();
    }

    private static void copy(DataInputStream in, DataOutputStream out, int n) throws IOException {
        byte[] b = new byte[n];
        in.readFully(b);
        out.write(b);
    }

    private static String map(String text, String where) {
        if (!text.contains("android/support/")) {
            return text;
        }
        Matcher m = NAME.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String old = m.group();
            String mapped = null;
            for (Map.Entry<String, String> e : MAP.entrySet()) {
                String key = e.getKey();
                // Example: "android/support/v7/widget/RecyclerView$Adapter" matches RecyclerView
                // through key + "$" and becomes
                // "androidx/recyclerview/widget/RecyclerView$Adapter", while
                // "android/support/v4/view/NestedScrollingChildHelper" matches only its own key,
                // not NestedScrollingChild.
                if (key.endsWith("/") ? old.startsWith(key)
                        : old.equals(key) || old.startsWith(key + "$")) {
                    mapped = e.getValue() + old.substring(key.length());
                    break;
                }
            }
            if (mapped == null) {
                throw new IllegalStateException(where + ": no androidx name for " + old);
            }
            // quoteReplacement is needed because the '$' of nested class names would otherwise be
            // read as a group reference.
            m.appendReplacement(sb, Matcher.quoteReplacement(mapped));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
