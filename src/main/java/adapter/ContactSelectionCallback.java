package adapter;

/**
 * The screen that owns a list adapter; rows reach the screen through this type.
 */
public interface ContactSelectionCallback extends ChooseContactsHost, ContactsPickerHost {
}
