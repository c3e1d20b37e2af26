/*
 * Gives every reference in the section a consecutive index, in the order items() yields them, once
 * the total fits the 16-bit id range. If it does not fit, it counts references per package of
 * their defining class and throws DexIndexOverflowException, listing each count in sorted package
 * order.
 */
package dex;

import java.util.Collection;
import java.util.Formatter;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

import errors.DexIndexOverflowException;

/** A collection of {@code dex_indexed_constant_ref}s. */
public abstract class IndexedSection extends DexItem {

    public IndexedSection(String name, ConstantPool pool, int index) {
        super(name, pool, index);
    }

    @Override
    public final void assignIndexes() {
        // dex_indexed_constant_ref ids are 16-bit (unsigned).
        if (items().size() > 1 << 16) {
            Map<String, AtomicInteger> refsByPackageName = new TreeMap<String, AtomicInteger>();
            for (DexReference dexReference : (Collection<DexReference>) items()) {
                String descriptor = dexReference.definingClass.getClassType().descriptor;
                int split = descriptor.lastIndexOf('/');
                // For "Lcom/a/B;" lastIndexOf('[') is -1, so start is 1 and skips the L, giving
                // "com.a". For "[[Lcom/a/B;" start is 1 + 2 = 3. A descriptor with no slash is
                // counted under "default".
                int start = descriptor.lastIndexOf('[') + 2;
                String packageName = split == -1 ? "default" : descriptor.substring(start, split)
                        .replace('/', '.');
                AtomicInteger count = refsByPackageName.get(packageName);
                if (count == null) {
                    count = new AtomicInteger();
                    refsByPackageName.put(packageName, count);
                }
                count.incrementAndGet();
            }
            Formatter out = new Formatter();
            try {
                out.format("Too many %1$s references to fit in one dex file: %2$d; max is %3$d."
                                + "%nYou may try using multi-dex. If multi-dex is enabled "
                                + "then the list of classes for the main dex list is too large.%nReferences by package:",
                        this instanceof SectionRow ? "method" : "field", items().size(),
                        1 << 16);
                for (Map.Entry<String, AtomicInteger> entry : refsByPackageName.entrySet()) {
                    out.format("%n%6d %s", entry.getValue().get(), entry.getKey());
                }
                throw new DexIndexOverflowException(out.toString(), null);
            } finally {
                out.close();
            }
        }
        // Indexes start at 0 with no gaps, so the last item gets size - 1.
        int arrayIndex = 0;
        for (DexReference dexReference : (Collection<DexReference>) items()) {
            dexReference.setIndex(arrayIndex++);
        }
    }
}
