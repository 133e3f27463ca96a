/*
 * Shows a scrollable activation screen, sends the typed code and a device identifier to an HTTP
 * endpoint, and reports the outcome. The constructor builds the device identifier and pre-renders
 * the instructions and the input box into an off-screen image. paint copies a window of that image
 * selected by the scroll position, or draws a result or help page instead. keyPressed moves
 * between these states. It also redraws the input box inside the image after each edit, so the
 * image and codeInput stay in step.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import quran.Quran;

public final class ActivationCanvas extends Canvas {
	/**
	 * Pre-rendered page content; it is the same object as Images.helpImage, so drawing here
	 * changes that shared image.
	 */
	private Image buffer;
	/**
	 * Scroll offset counted in text lines, not pixels; paint multiplies it by the font height.
	 */
	private int scrollPos;
	/**
	 * Pixel height of the visible window onto buffer.
	 */
	private int viewHeight;
	private int contentHeight;
	/**
	 * Largest scrollPos, in lines, at which the bottom of the content is still reachable.
	 */
	private int maxScroll;
	/**
	 * Top of the input box inside buffer; keyPressed redraws the box here after each edit.
	 */
	private int inputY;
	private int inputHeight;
	/**
	 * Once true, paint shows the result page and keyPressed accepts only the dismiss code.
	 */
	private boolean finished;
	private boolean activated;
	/**
	 * Set for every HTTP 200 reply; paint checks activated first, so a valid reply still shows
	 * success.
	 */
	private boolean rejected;
	private boolean showingHelp;
	private String deviceId;
	/**
	 * Detail text shown when activation fails without an HTTP 200 reply; it is empty otherwise.
	 */
	private String resultMessage;
	private MultiTapInput codeInput;

	public ActivationCanvas() {
		this.setFullScreenMode(true);
		// Tries the device properties in a fixed order and keeps the first non-null one. The SMSC
		// property, when present, is joined after a dash. If every property is null, the
		// identifier becomes "unknown-" followed by the SMSC, or just "unknown-".
		deviceId = System.getProperty("phone.imei");
		if (deviceId != null) {
			if (System.getProperty("wireless.messaging.sms.smsc") != null) {
				deviceId = deviceId + "-" + System.getProperty("wireless.messaging.sms.smsc");
			}
		} else {
			deviceId = System.getProperty("com.nokia.IMEI");
			if (deviceId != null) {
				if (System.getProperty("wireless.messaging.sms.smsc") != null) {
					deviceId = deviceId + "-" + System.getProperty("wireless.messaging.sms.smsc");
				}
			} else {
				deviceId = System.getProperty("com.nokia.mid.imei");
				if (deviceId != null) {
					if (System.getProperty("wireless.messaging.sms.smsc") != null) {
						deviceId = deviceId + "-" + System.getProperty("wireless.messaging.sms.smsc");
					}
				} else {
					deviceId = System.getProperty("com.sonyericsson.imei");
					if (deviceId != null) {
						if (System.getProperty("wireless.messaging.sms.smsc") != null) {
							deviceId = deviceId + "-" + System.getProperty("wireless.messaging.sms.smsc");
						}
					} else {
						deviceId = System.getProperty("IMEI");
						if (deviceId != null) {
							if (System.getProperty("wireless.messaging.sms.smsc") != null) {
								deviceId = deviceId + "-" + System.getProperty("wireless.messaging.sms.smsc");
							}
						} else {
							deviceId = System.getProperty("com.motorola.IMEI");
							if (deviceId != null) {
								if (System.getProperty("wireless.messaging.sms.smsc") != null) {
									deviceId = deviceId + "-" + System.getProperty("wireless.messaging.sms.smsc");
								}
							} else {
								deviceId = System.getProperty("com.samsung.imei");
								if (deviceId != null) {
									if (System.getProperty("wireless.messaging.sms.smsc") != null) {
										deviceId = deviceId + "-" + System.getProperty("wireless.messaging.sms.smsc");
									}
								} else {
									deviceId = System.getProperty("com.siemens.imei");
									if (deviceId != null) {
										if (System.getProperty("wireless.messaging.sms.smsc") != null) {
											deviceId = deviceId + "-" + System.getProperty("wireless.messaging.sms.smsc");
										}
									} else {
										deviceId = System.getProperty("microedition.platform");
										if (deviceId != null) {
											if (System.getProperty("wireless.messaging.sms.smsc") != null) {
												deviceId = deviceId + "-" + System.getProperty("wireless.messaging.sms.smsc");
											}
										} else {
											deviceId = "unknown-";
											if (System.getProperty("wireless.messaging.sms.smsc") != null) {
												deviceId = deviceId + System.getProperty("wireless.messaging.sms.smsc");
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Slashes, plus signs and spaces become dashes because the identifier is appended to the
		// activation URL as a path segment; for example "X/1" with SMSC "+9" becomes "X/1-+9" and
		// then "X-1--9".
		deviceId = deviceId.replace('/', '-');
		deviceId = deviceId.replace('+', '-');
		deviceId = deviceId.replace(' ', '-');

		rejected = false;
		activated = false;
		finished = false;
		showingHelp = false;
		scrollPos = 0;
		// Reserves one text line plus 13 pixels below the viewport; with height 320 and a 16-pixel
		// font this gives 320-16-12-1 = 291.
		viewHeight = getHeight() - TextRenderer.font.getHeight() - 3 * 4 - 1;
		codeInput = new MultiTapInput(1);
		buffer = Images.helpImage;
		Graphics g = buffer.getGraphics();
		g.setColor(Palette.get(24));
		g.fillRect(0, 0, buffer.getWidth(), buffer.getHeight());
		// Each draw returns the y position after the wrapped text, so the gaps added between
		// blocks stack the paragraphs down the image.
		int y = 10;
		y = TextRenderer.draw(g, "Pastikan Anda telah mentransfer Rp. 25.123,- (123 diganti dengan 3 digit terakhir nomor hape yang dipakai) ke salah satu rekening di bawah ini:", 5, y, getWidth() - 5 * 2) + 5;
		y = TextRenderer.draw(g, "Bank Central Asia, KCP Wisma Relasi", 5, y, getWidth() - 5 * 2) + 2;
		y = TextRenderer.draw(g, "Rek. 1230000002 An. Pemilik Rekening B", 5, y, getWidth() - 5 * 2) + 4;
		y = TextRenderer.draw(g, "Bank Mandiri, KCP Taman Kebon Jeruk", 5, y, getWidth() - 5 * 2) + 2;
		y = TextRenderer.draw(g, "Rek. 1230000000001 An. Pemilik Rekening A", 5, y, getWidth() - 5 * 2) + 4;
		y = TextRenderer.draw(g, "Kirimkan nomor rekening dan nama transfer Anda, tanggal dan berita transfer, serta nomor hape yang dipakai ke", 5, y, getWidth() - 5 * 2) + 2;
		y = TextRenderer.draw(g, "Email: cs@vendor.example", 5, y, getWidth() - 5 * 2) + 5;
		y = TextRenderer.draw(g, "Anda akan menerima balasan email yang berisi kode aktivasi yang harus anda isi dalam kotak dibawah", 5, y, getWidth() - 5 * 2) + 5;
		inputY = y;
		inputHeight = TextRenderer.font.getHeight() + 4;
		g.setColor(Palette.get(4));
		g.fillRect(5, inputY, getWidth() - 5 * 2, inputHeight);
		g.setColor(Palette.get(27));
		g.drawRect(5, inputY, getWidth() - 5 * 2, inputHeight);
		TextRenderer.drawLine(g, codeInput.toString() + "_", 5 * 2, inputY + 2);
		// The content ends below the input box with a 4-pixel margin.
		contentHeight = inputY + inputHeight + 2 * 2;
		if (contentHeight > viewHeight) {
			// Rounds up to whole lines; content 400 with view 291 and font 16 gives 109/16+1 = 7,
			// and 7*16 = 112 covers the 109 hidden pixels.
			maxScroll = (contentHeight - viewHeight) / TextRenderer.font.getHeight() + 1;
		} else {
			maxScroll = 0;
		}
	}

	protected final void paint(Graphics g) {
		// Converts the line offset into a pixel row of buffer.
		int scrollY = scrollPos * TextRenderer.font.getHeight();
		g.setColor(Palette.get(24));
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(Palette.get(27));
		g.drawRect(2, 2, getWidth() - 5, getHeight() - 5);
		g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
		if (finished) {
			int y = 10;
			if (activated) {
				TextRenderer.draw(g, "Terima kasih. Aktivasi berhasil !!!", 5, y, getWidth() - 5 * 2);
			} else {
				if (rejected) {
					TextRenderer.draw(g, "Aktivasi ditolak. Cek kode aktivasinya apakah sudah digunakan atau diisi dengan benar !!!", 5, y, getWidth() - 5 * 2);
				} else {
					y = TextRenderer.draw(g, "Aktivasi gagal !!!", 5, y, getWidth() - 5 * 2) + 2;
					TextRenderer.draw(g, resultMessage, 5, y, getWidth() - 5 * 2);
				}
			}
			MenuPanel.paintOkButton(this, g);
		} else if (showingHelp) {
			int y = 5 * 2;
			y = TextRenderer.draw(g, "Jika keypad hape Anda adalah QWERTY, jalankan menu Keypad terlebih dahulu dan ikuti instruksi di dalamnya.", 5, y, getWidth() - 5 * 2);
			y += 2;
			TextRenderer.draw(g, "Setelahnya Anda dapat menekan kunci numerik (angka) tanpa tanpa perlu menekan kunci ALT.", 5, y, getWidth() - 5 * 2);
			MenuPanel.paintOkButton(this, g);
		} else {
			// Copies only the scrolled window of buffer into the frame, inset 3 pixels to stay
			// inside the borders.
			g.drawRegion(buffer, 3, scrollY, getWidth() - 7, viewHeight, Sprite.TRANS_NONE, 3, 3, 0);
			MenuPanel.paintActivateButtons(this, g);
			// The arrow appears only while more content lies below.
			if (scrollPos < maxScroll) {
				g.drawImage(Images.scrollArrow, getWidth() / 2 - 4, getHeight() - 16 / 2, 0);
			}
		}
	}

	protected final void keyPressed(int keyCode) {
		// The result and help pages react only to code -7. It clears the page flags and returns to
		// the form, or leaves the screen after a successful activation.
		if (finished || showingHelp) {
			if (KeyMapper.map(keyCode) == -7) {
				showingHelp = false;
				rejected = false;
				finished = false;
				if (activated)
					Quran.instance.gotoView();
				else
					repaint();
			}
		} else {
			if (KeyMapper.map(keyCode) == -6) {
				String activateURL = null;

				if (deviceId == null || deviceId.length() < 1) {
					activateURL = "http://id.vendor.example/index.php/activator/activateiden/i" + codeInput.toString() + "/platform";
				} else {
					activateURL = "http://id.vendor.example/index.php/activator/activateiden/i" + codeInput.toString() + "/" + deviceId;
				}
				resultMessage = "";
				// Set before the request so that every outcome, including an exception, ends on
				// the result page.
				finished = true;
				try {
					HttpConnection conn = (HttpConnection) Connector.open(activateURL, Connector.READ_WRITE);
					if (conn.getResponseCode() == HttpConnection.HTTP_OK) {
						InputStream in = conn.openInputStream();
						byte[] data = new byte[128];
						int len = 0;
						// Reads at most 128 bytes and stops early at end of stream; a longer reply
						// is cut off at 128 bytes.
						while (len < data.length) {
							int j = in.read(data, len, data.length - len);
							if (j < 0)
								break;
							len += j;
						}
						in.close();
						String result = new String(data, 0, len);
						// Any HTTP 200 reply counts as rejected unless ActivationChecker accepts
						// it; a valid reply also unlocks the extended menu.
						rejected = true;
						if(ActivationChecker.isValid(result)){
							MenuPanel.setExtendedMenu();
							activated = true;
						}
					} else {
						// A non-200 status leaves rejected false, so paint shows the generic
						// failure text plus this message.
						resultMessage = "Response: " + conn.getResponseMessage();
					}
					conn.close();
				} catch (IOException e) {
					resultMessage = "Exception: " + e.getMessage();
				}
				repaint();
			} else if (KeyMapper.map(keyCode) == -7) {
				Quran.instance.gotoView();
			} else if (KeyMapper.map(keyCode) == -2) {
				// Scrolling is clamped to 0..maxScroll, and the view repaints only when the
				// position changes.
				if (scrollPos < maxScroll) {
					scrollPos++;
					repaint();
				}
			} else if (KeyMapper.map(keyCode) == -1) {
				if (scrollPos > 0) {
					scrollPos--;
					repaint();
				}
			} else if (KeyMapper.map(keyCode) == -8) {
				codeInput.backspace();
				// The input box lives inside buffer, so each edit must clear and redraw it there
				// before repainting.
				Graphics g = buffer.getGraphics();
				g.setColor(Palette.get(4));
				g.fillRect(5, inputY, getWidth() - 5 * 2, inputHeight);
				g.setColor(Palette.get(26));
				g.drawRect(5, inputY, getWidth() - 5 * 2, inputHeight);
				TextRenderer.drawLine(g, codeInput.toString() + "_", 5 * 2, inputY + 2);
				repaint();
			} else if (KeyMapper.map(keyCode) >= 48 && KeyMapper.map(keyCode) <= 57) {
				codeInput.pressKey(KeyMapper.map(keyCode));
				Graphics g = buffer.getGraphics();
				g.setColor(Palette.get(4));
				g.fillRect(5, inputY, getWidth() - 5 * 2, inputHeight);
				g.setColor(Palette.get(26));
				g.drawRect(5, inputY, getWidth() - 5 * 2, inputHeight);
				TextRenderer.drawLine(g, codeInput.toString() + "_", 5 * 2, inputY + 2);
				repaint();
			} else {
				// Any key not handled above opens the keypad help page.
				showingHelp = true;
				repaint();
			}
		}
	}
}
