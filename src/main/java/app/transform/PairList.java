package app.transform;

import load.Converter;

import registry.ConverterEntry;

import java.util.ArrayList;

import validation.Checks;

/**
 * The list is untyped. add, set and removeEntry treat it as alternating name and value strings,
 * while the find methods cast elements to entry types, so an instance must stick to one use.
 */
public final class PairList {
    public final ArrayList items;

    /**
     * Kind 4 presizes the list for 20 elements, and other kinds use the default capacity.
     */
    public PairList(int kind) {
        switch (kind) {
            case 4:
                this.items = new ArrayList(20);
                break;
            default:
                this.items = new ArrayList();
                break;
        }
    }

    public void add(String name, String value) {
        Checks.checkNotNull(name);
        Checks.checkNotNull(value, name);
        addUnchecked(name, value);
    }

    /**
     * Adds the given {@code name} and trimmed {@code value} without checking them.
     */
    public void addUnchecked(String name, String value) {
        items.add(name);
        // Only the value is trimmed, and the name is stored as given.
        items.add(value.trim());
    }

    public synchronized Converter findConverter(Class klass) {
      int size = items.size();
      for (int i = 0; i < size; i++) {
        ConverterEntry e = (ConverterEntry) items.get(i);
        if (e.type.isAssignableFrom(klass)) {
          return e.converter;
        }
      }
      return null;
    }

    public synchronized ArrayList findAdapters(Class from, Class to) {
        ArrayList results = new ArrayList();
        
        // When from is already a to, only to is returned and the entries are not scanned.
        if (to.isAssignableFrom(from)) {
            results.add(to);
            return results;
        }
        
        for (TransformEntry e : (ArrayList<TransformEntry>) items) {
            if (e.sourceType.isAssignableFrom(from) && to.isAssignableFrom(e.targetType))
                results.add(to);
        }
        
        return results;
    }

    public void removeEntry(String k) {
      // Names and values are stored alternately; remove every pair whose name matches, ignoring case.
      for (int i = 0; i < items.size(); i += 2) {
        if (k.equalsIgnoreCase((String) items.get(i))) {
          items.remove(i); // key
          items.remove(i); // value
          // Steps back after a removal so the pair that shifted into slot i is checked too. For
          // example, [a,1,A,2] with "a" removed ends empty.
          i -= 2;
        }
      }
    }
    
    /** Sets the given {@code name} and {@code value}. Replaces any pairs with the same name. */
    public void set(String name, String value) {
        Checks.checkNotNull(name);
        Checks.checkNotNull(value, name);
        // Old pairs go first, so the new pair always sits last.
        removeEntry(name);
        addUnchecked(name, value);
    }
}
