package ui;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialogs shown through DialogShower, removed again by DialogDismisser.
 */
public class DialogRegistry {
    /**
     * Shared static list. Dialogs added by DialogShower stay here until DialogDismisser removes
     * them.
     */
    public static List<AlertDialog> dialogs = new ArrayList<>();
}
