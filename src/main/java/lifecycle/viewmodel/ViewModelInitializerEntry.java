package lifecycle.viewmodel;

import util.function.UnaryFunction;

import androidx.lifecycle.J_2;
import androidx.lifecycle.M_2;

/*
 * Pairs a view model class with the initializer used to create it.
 **/
public final class ViewModelInitializerEntry {
    public final Class viewModelClass;
    public final UnaryFunction initializer;

    /**
     * Takes no arguments and always pairs the class M_2 with J_2.a.
     */
    public ViewModelInitializerEntry() {
        viewModelClass = M_2.class;
        this.initializer = J_2.a;
    }
}
