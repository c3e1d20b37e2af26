package categories;

/**
 * A screen that acts on the rows of a category list: opens the input dialog of a row (rename,
 * delete confirmation) and moves a category to another place.
 */
public interface CategoryActionListener {
    void showInputDialog(int mode, int id);

    void moveCategory(int from, int to);
}
