/*
 * Form that collects a numeric code of up to 15 digits above a fixed block of explanatory text. On
 * OK it copies the entry into the SaveData's code field, persists it, and then calls quit on the
 * Mi instance.
 */
package unnamed;

import com.norlerel.rubikcube.Mi;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

/**
 * Asks for a numeric code, hands it to the save data and quits.
 */
public final class CodeEntryForm extends Form implements CommandListener {
	private final SaveData listener;
	public TextField codeField;
	public StringItem infoItem;

	public CodeEntryForm(SaveData listener) {
		super(GameUtils.transformString("W#l%')yw;N-j)"));
		this.codeField = new TextField("", "", 15, TextField.NUMERIC);
		this.infoItem  = new StringItem("", "");
		this.listener = listener;

		// Any exception while adding commands and items is printed, and construction still
		// completes, possibly with a partly built form.
		try {
			buildUi();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void buildUi() throws Exception {
		setCommandListener(this);
		addCommand(new Command(GameUtils.transformString("J6n0"), Command.EXIT, 1));
		addCommand(new Command(GameUtils.transformString("Td"),  Command.OK, 1));

		codeField.setLabel(GameUtils.transformString("N,u1(0gj2n p5i%uizr"));
		codeField.setConstraints(TextField.NUMERIC);
		codeField.setPreferredSize(240, 46);
		append(codeField);

		append(infoItem);
		infoItem.setText(GameUtils.transformString("^-z./)+n!q:x#-p(p- e&\")+jv>\"d$\"y5h6gt.0<5z,Kp$j\"3q'0'w%\"w \"1c'yx1sqn4")
			+ GameUtils.transformString("s3ryt'B%om r%;)w!5fo -9(z)0u.(-,4wD ^)6<!d#=st!tq\"t''r*jzx$#qio$$*")
			+ GameUtils.transformString("lzr!'0zw/r: 179i&zw.l!-"));
		infoItem.setPreferredSize(240, 136);
	}

	/**
	 * Only the OK command does anything here, so EXIT has no effect through this listener.
	 */
	public final void commandAction(Command c, Displayable s) {
		if (c.getCommandType() == Command.OK) {
			// The code is assigned before persist so that the saved data already holds the new
			// value.
			listener.code = codeField.getString();
			listener.persist();
			Mi.getInstance().quit();
		}
	}
}
