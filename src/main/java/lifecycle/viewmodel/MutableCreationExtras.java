package lifecycle.viewmodel;

import util.runtime.Checks;

/*
 * Creation extras that start as a copy of the given extras.
 **/
public final class MutableCreationExtras extends CreationExtras {
    public MutableCreationExtras(CreationExtras initialExtras) {
        super();
        Checks.notNull(initialExtras, "initialExtras");
        // Puts the entries of initialExtras into map after super() has run.
        map.putAll(initialExtras.map);
    }
}
