package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import quran.Quran;

public final class SearchCanvas extends Canvas {
	private boolean showHelp;
	private int mode;
	private MultiTapInput suratInput;
	private MultiTapInput ayatInput;
	private TextInput searchInput;
	private Image keyboardImage;
	private int keyboardWidth = 135;
	private int hintY = 3 * 20 + 1;
	private int focusField = 1;
	private int keyColumn = 1;
	private TextBox messageBox;
	private String errorMessage;

	public SearchCanvas(int mode) {
		this.setFullScreenMode(true);
		this.mode = mode;
		if (this.mode == 1) {
			suratInput = new MultiTapInput(1);
			ayatInput = new MultiTapInput(1);
		} else if (this.mode == 2) {
			suratInput = new MultiTapInput(1);
		} else if (this.mode == 4) {
			suratInput = new MultiTapInput(2);
		} else if (this.mode == 3) {
			try {
				searchInput = new TextInput();
				keyboardImage = Image.createImage("/d/6");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		messageBox = new TextBox();
		messageBox.setBounds(5, getHeight() - 20, 5 * 2, getWidth() - 5 * 2);
		showHelp = false;
		errorMessage = "";
	}

	protected final void showNotify() {
		if (suratInput != null)
			suratInput.resume();
		if (ayatInput != null)
			ayatInput.resume();
	}

	protected final void hideNotify() {
		if (suratInput != null)
			suratInput.stop();
		if (ayatInput != null)
			ayatInput.stop();
	}

	protected final void paint(Graphics g) {
		int y = 5;
		g.setColor(Palette.get(16));
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(Palette.get(19));
		g.drawRect(2, 2, getWidth() - 5, getHeight() - 5);
		g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
		g.setColor(Palette.get(18));

		int lineHeight = TextRenderer.font.getHeight() + 4;

		if (showHelp) {
			y = TextRenderer
					.draw(
							g,
							"Jika keypad hape Anda adalah QWERTY, jalankan menu Keypad terlebih dahulu dan ikuti instruksi di dalamnya.",
							5, 10, getWidth() - 5 * 2);
			y += 2;
			TextRenderer
					.draw(
							g,
							"Setelahnya Anda dapat menekan kunci numerik (angka) tanpa perlu menekan kunci ALT untuk menulis karakter alphabet atau nomor.",
							5, y, getWidth() - 5 * 2);
			MenuPanel.paintOkButton(this, g);
			return;
		}

		if (mode == 1) {
			y += TextRenderer.draw(g,
					"Tulis nomor surat dan ayat yang akan dituju.", 5, y,
					getWidth() - 5 * 2) + 4;
			TextRenderer.drawLine(g, "Nomor Surat:", 5, y);
			y += lineHeight;
			g.drawRect(5, y, getWidth() - 5 * 2, lineHeight);
			if (focusField == 1) {
				TextRenderer.drawLine(g, suratInput.toString() + "_", 5 * 2,
						y + 2);
			} else {
				TextRenderer.drawLine(g, suratInput.toString(), 5 * 2, y + 2);
			}
			y += lineHeight + 5 * 2;
			TextRenderer.drawLine(g, "Nomor Ayat:", 5, y);
			y += lineHeight;
			g.drawRect(5, y, getWidth() - 5 * 2, lineHeight);
			if (focusField == 2) {
				TextRenderer.drawLine(g, ayatInput.toString() + "_", 5 * 2,
						y + 2);
			} else {
				TextRenderer.drawLine(g, ayatInput.toString(), 5 * 2, y + 2);
			}
		} else if (mode == 2) {
			y += TextRenderer.draw(g, "Tulis nomor halaman yang akan dituju.",
					5, y, getWidth() - 5 * 2) + 4;
			TextRenderer.drawLine(g, "Nomor Halaman:", 5, y);
			y += lineHeight;
			g.drawRect(5, y, getWidth() - 5 * 2, lineHeight);
			if (focusField == 1) {
				TextRenderer.drawLine(g, suratInput.toString() + "_", 5 * 2,
						y + 2);
			}
		} else if (mode == 4) {
			y += TextRenderer.draw(g, "Tulis kata (dalam terjemahan) yang dicari.", 5, y, getWidth() - 5 * 2) + 4;
			TextRenderer.drawLine(g, "Kata:", 5, y);
			y += lineHeight;
			g.drawRect(5, y, getWidth() - 5 * 2, lineHeight);
			if (focusField == 1) {
				TextRenderer.drawLine(g, suratInput.toString() + "_", 5 * 2,
						y + 2);
			}
		} else if (mode == 3) {
			int cursorX = keyboardWidth - 15 * keyColumn;
			int cursorY = (focusField - 1) * 15;
			int startX = (getWidth() - keyboardImage.getWidth()) / 2;
			y += TextRenderer.draw(g, "Tulis ayat (dalam Quran) yang dicari.",
					5, y, getWidth() - 5 * 2) + 2;
			g.drawRect(5, y, getWidth() - 5 * 2, TextRenderer.altFont
					.getLineHeight() - 6);
			if (searchInput.cursor >= 0)
				TextRenderer.draw(g, searchInput.toString(), getWidth()
						- TextRenderer.altFont.getWidth() - 5 * 2, y - 4);
			y += TextRenderer.altFont.getLineHeight();
			Image recolored = Palette.recolor(keyboardImage, cursorX, cursorY,
					15, 15, Palette.rgb(0xffffff), Palette.rgb(0xff00));
			g.drawImage(keyboardImage, startX, y, 0);
			g.drawImage(recolored, startX + cursorX, y + cursorY, 0);
		}

		if (mode != 3) {
			if (focusField == 1) {
				TextRenderer.drawLine(g, suratInput.expandCandidates(","),
						(getWidth() / 3) * 2, y + 30);
			} else if (focusField == 2) {
				TextRenderer.drawLine(g, ayatInput.expandCandidates(","),
						(getWidth() / 3) * 2, y + 30);
			}
		} else {
			if (searchInput.cursor >= 0) {
				TextRenderer.draw(g, searchInput.hint('\u000e'),
						(getWidth() / 3) * 2, y + hintY);
			}
		}
		if (errorMessage.length() > 0) {
			if (mode != 3)
				TextRenderer.draw(g, errorMessage, 5, y + 50, getWidth() - 5
						* 2);
			else
				TextRenderer.draw(g, errorMessage, 5, y + hintY + 5, getWidth()
						- 5 * 2);
		}
		MenuPanel.paintOkCancelButtons(this, g);
	}

	protected final void keyPressed(int keyCode) {
		errorMessage = "";
		if (showHelp) {
			if (KeyMapper.map(keyCode) == -7) {
				showHelp = false;
				repaint();
			}
		} else if (KeyMapper.map(keyCode) == -6) {
			if (mode == 1) {
				if (suratInput.cursor < 0)
					return;
				if (ayatInput.cursor < 0)
					return;
				int surat = Integer.parseInt(suratInput.toString());
				int ayat = Integer.parseInt(ayatInput.toString());
				if (Quran.instance.gotoAyat(surat, ayat))
					return;
				else
					errorMessage = "Surat dan ayat tidak ditemukan !!!";
			} else if (mode == 2) {
				if (suratInput.cursor < 0)
					return;
				int halaman = Integer.parseInt(suratInput.toString());
				if (Quran.instance.gotoPage(halaman))
					return;
				else
					errorMessage = "Halaman tidak ditemukan !!!";
			} else if (mode == 4) {
				if (suratInput.cursor < 0)
					return;
				String term = suratInput.toString();
				if (Quran.instance.searchTerjemah(term))
					return;
				else
					errorMessage = "Kata tidak ditemukan !!!";
			} else if (mode == 3) {
				if (searchInput.cursor < 0)
					return;
				String term = searchInput.toString();
				if (Quran.instance.searchAyat(term))
					return;
				else
					errorMessage = "Ayat tidak ditemukan !!!";
			}
		} else if (KeyMapper.map(keyCode) == -7) {
			Quran.instance.gotoView();
		} else if (KeyMapper.map(keyCode) == -3) {
			if (mode == 3) {
				if (focusField < 4) {
					if (keyColumn < 9)
						keyColumn++;
				} else {
					if (keyColumn < 6)
						keyColumn++;
				}
			}
		} else if (KeyMapper.map(keyCode) == -4) {
			if (mode == 3) {
				if (keyColumn > 1)
					keyColumn--;
			}
		} else if (KeyMapper.map(keyCode) == -1) {
			if (mode == 1) {
				if (focusField == 2) {
					focusField = 1;
				} else if (focusField == 1) {
					focusField = 2;
				}
			} else if (mode == 3) {
				if (focusField == 2) {
					focusField = 1;
				} else if (focusField == 3) {
					focusField = 2;
				} else if (focusField == 4) {
					focusField = 3;
				}
			}
		} else if (KeyMapper.map(keyCode) == -2) {
			if (mode == 1) {
				if (focusField == 2) {
					focusField = 1;
				} else if (focusField == 1) {
					focusField = 2;
				}
			} else if (mode == 3) {
				if (focusField == 1) {
					focusField = 2;
				} else if (focusField == 2) {
					focusField = 3;
				} else if (focusField == 3 && keyColumn < 7) {
					focusField = 4;
				}
			}
		} else if (KeyMapper.map(keyCode) == -5) {
			if (mode == 1) {
				if (suratInput.cursor < 0)
					return;
				if (ayatInput.cursor < 0)
					return;
				int surat = Integer.parseInt(suratInput.toString());
				int ayat = Integer.parseInt(ayatInput.toString());
				if (Quran.instance.gotoAyat(surat, ayat))
					return;
				else
					errorMessage = "Surat dan ayat tidak ditemukan !!!";
			} else if (mode == 2) {
				if (suratInput.cursor < 0)
					return;
				int halaman = Integer.parseInt(suratInput.toString());
				if (Quran.instance.gotoPage(halaman))
					return;
				else
					errorMessage = "Halaman tidak ditemukan !!!";
			} else if (mode == 4) {
				if (suratInput.cursor < 0)
					return;
				String term = suratInput.toString();
				if (Quran.instance.searchTerjemah(term))
					return;
				else
					errorMessage = "Kata tidak ditemukan !!!";
			} else if (mode == 3) {
				if (keyColumn == 1 && focusField == 1) {
					searchInput.clear();
				} else {
					searchInput.pressKey(keyColumn, focusField);
				}
			}
		} else if (KeyMapper.map(keyCode) == -8) {
			if (mode != 3) {
				if (focusField == 1) {
					suratInput.backspace();
				} else if (focusField == 2) {
					ayatInput.backspace();
				}
			} else {
				searchInput.clear();
			}
		} else if ((KeyMapper.map(keyCode) >= KEY_NUM0 && KeyMapper
				.map(keyCode) <= KEY_NUM9)
				|| mode == 3) {
			if (mode != 3) {
				if (focusField == 1)
					suratInput.pressKey(KeyMapper.map(keyCode));
				else if (focusField == 2)
					ayatInput.pressKey(KeyMapper.map(keyCode));
			}
		} else {
			showHelp = true;
		}
		repaint();
	}
}
