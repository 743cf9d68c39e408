/*
 * Draws and drives a full-screen purchase screen that sends purchase requests as SMS: run()
 * repaints every 100 ms while running is true, keyPressed only records the key in lastKey, and
 * paint both draws and handles that key. All state lives in static fields of SmsSender and
 * GameCanvas: screen picks the offer menu (-1) or a detail screen, selected and topLine hold the
 * cursor and scroll, and sending, ready, errored, showing and waiting link paint to the SmsSender
 * thread. The left soft key opens an offer or starts an SmsSender thread; a later frame sees ready
 * or errored and applies the reward or returns to the menu. The right soft key returns to the menu
 * or hands the display back to MainMidlet.canvas.
 */
package unnamed;

import com.MainMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas2 extends Canvas implements Runnable {

	/**
	 * Holds one pending key code, with 0 meaning none. keyPressed writes it and paint clears it
	 * once the key is used. A second press before the next repaint overwrites the first.
	 */
	public static int lastKey = 0;

	/**
	 * Loop condition for run(). paint clears it when the screen closes, so the loop ends after its
	 * current sleep.
	 */
	public static boolean running = false;

	/**
	 * paint sets this to null together with running whenever it closes the screen.
	 */
	public static Thread gameThread;

	public GameCanvas2() {
		// Full-screen mode gives paint the whole display, which it clears as a fixed 240x320 area
		// at the start of each frame.
		setFullScreenMode(true);
	}

	/**
	 * Polling loop: each repaint makes paint read lastKey and the SmsSender flags, so key input
	 * and send results take effect at most about ten times a second. An interrupt is printed and
	 * the loop keeps going.
	 */
	public final void run() {
		while (running) {
			repaint();
			try {
				Thread.sleep(100);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Records the key and nothing else; paint acts on it on a later frame. MIDP reports the digit
	 * and star keys as their character codes, so '0' to '9' and '*' can be compared directly.
	 */
	public final void keyPressed(int keyCode) {
		lastKey = keyCode;
		// map the soft keys to internal codes: left = 101, right = 100
		if (keyCode == -6)
			lastKey = 101;
		if (keyCode == -7)
			lastKey = 100;
	}

	/**
	 * Keys that screen 6 accepts as input. Each is compared against lastKey as a character code.
	 */
	private static final int[] keyCodes = new int[] { '0', '1',
			'2', '3', '4', '5', '6', '7', '8', '9', '*' };

	/**
	 * Draws and updates state in one pass, so the order of the blocks matters: scroll input, then
	 * text, then soft-key labels, the wait overlay, the soft-key actions and finally the send
	 * result. While SmsSender.showing is false, only the black clear runs.
	 */
	protected final void paint(Graphics g) {
		g.setColor(0);
		// Resetting the clip first makes the fill cover the whole area even if a partial repaint
		// narrowed the clip.
		g.setClip(0, 0, 240, 320);
		g.fillRect(0, 0, 240, 320);
		g.setFont(GameCanvas.font);

		if (SmsSender.showing) {
			g.setColor(0);
			g.setClip(0, 0, SmsSender.screenWidth, SmsSender.screenHeight);
			g.fillRect(0, 0, SmsSender.screenWidth, SmsSender.screenHeight);
			final int scrollHeight = 20;
			final int menuHeight = 14;
			// The frame images are skipped until SceneManager.images is loaded. The height of
			// images[0] sets where the side pieces start below the 14 px menu band.
			if (SceneManager.images != null) {
				g.drawImage(SceneManager.images[1], 0, menuHeight
						+ SceneManager.images[0].getHeight(), 0);
				g.drawImage(SceneManager.images[1], GameCanvas.rightX,
						menuHeight + SceneManager.images[0].getHeight(),
						Graphics.TOP | Graphics.RIGHT);
				g.drawImage(SceneManager.images[2], 0, GameCanvas.bottomY
						- scrollHeight / 2 - 10, 0);
				g.drawImage(SceneManager.images[2], 0, menuHeight, 0);
			}

			// A screen of -1 means the offer menu is showing. Any other value is the detail
			// screen for one offer or prompt.
			if (SmsSender.screen == -1) {
				// Up and down wrap around the list. With 11 labels, moving up from 0 gives (0 - 1
				// + 11) % 11 = 10. Adding the length keeps the result non-negative, because Java's
				// % takes the sign of the dividend.
				if (lastKey == -1 || lastKey == '2') {
					SmsSender.selected = (SmsSender.selected
							- 1 + SmsSender.menuLabels.length) % SmsSender.menuLabels.length;
					lastKey = 0;
				} else if (lastKey == -2 || lastKey == '8') {
					SmsSender.selected = (SmsSender.selected + 1) % SmsSender.menuLabels.length;
					lastKey = 0;
				}
				for (int i = 0; i < SmsSender.menuLabels.length; ++i) {
					// Unselected items are grey. The selected item uses the highlight colour.
					g.setColor(0xAAAAAA);
					if (i == SmsSender.selected) {
						g.setColor(0xE18A1D);
					}
					// Rows are font height + 1 apart, starting at y 20. With a 16 px font, row 3
					// is drawn at 20 + 17 * 3 = 71.
					g.drawString(SmsSender.menuLabels[i],
							SmsSender.screenWidth >> 1, 20
									+ (g.getFont().getHeight() + 1) * i,
							Graphics.HCENTER | Graphics.TOP);
				}
			} else {
				// The text is chosen again on every frame from screen. Values without a case, such
				// as 5, fall through to the default text.
				switch (SmsSender.screen) {
					case 1:
						SmsSender.message = "Không có nâng cấp trực tiếp dễ dàng hơn Chỉ cần 1 $, bạn có thể làm cho một nhân vật ngay lập tức l, không còn cho san lấp mặt bằng và mệt mỏi, không còn là thiết bị mạnh mẽ có thể được đưa vào.";
						break;
					case 2:
						SmsSender.message = "Không phải là đặc biệt nhanh potions phép thuật chai? Không phải là già để lo lắng về việc không có tiền để trả lại cho thành phố? Các chất kích thích mạnh mẽ, anh hùng của thuốc không bạn có muốn thử? Chỉ cần 1 $, bạn có thể nhận được tiền 30.000, ở trên tất cả các rắc rối.";
						break;
					case 3:
						SmsSender.message = "Một cảm giác tổng số kinh nghiệm của thanh lên từ từ? Nó không quan trọng, mua một kinh nghiệm đôi, một bộ nhanh tốt. Chỉ có $ 1, thoát khỏi trò chơi đã có hiệu quả. (Hiệu lực không ngăn xếp)";
						break;
					case 4:
						SmsSender.message = "Không nâng cấp điểm kỹ năng đó là không đủ, bạn thêm? Không phải mọi bộ phận của những kỹ năng bạn muốn tìm hiểu, để đạt được các mạnh nhất? Nó không quan trọng, chỉ có $ 1, có thể có 5 điểm kỹ năng, và phân phối miễn phí.";
						break;
					case 6:
						SmsSender.message = "Đề nghị bạn bè với nhau (thánh chiến tranh - Con Thiên Chúa), xóa các phím * (sẽ có hai mẩu thông tin được gửi, gửi trực tiếp cho bạn bè của bạn, và các liên kết 1 khác được tạo ra bởi máy chủ để gửi cho bạn bè của bạn để tạo điều kiện thuận lợi cho việc tải xuống này không tính phí thông tin chi phí).";
						break;
					case 7:
						SmsSender.message = "Nhấn OK thoát ra trò chơi";
						break;
					case 8:
						SmsSender.message = "Tiếp tục trò chơi?";
						break;
					case 9:
						SmsSender.message = "Bạn chỉ cần mua là tính năng chỉ có giá trị trong kho lưu trữ hiện nay, nhu cầu lưu trữ?";
						break;
					case 10:
						SmsSender.message = "Legend of Blazing của các thiết bị bảy rải rác của con người với cây đũa thần siêu, làm cho cuộc tấn công ma thuật của bạn để vượt qua giới hạn! Chỉ cần 1 $, và ngay lập tức có.";
						break;
					case 11:
						SmsSender.message = "Truyền thuyết Blazing Angels một trong các thiết bị bảy rải rác trong con người, có một cuộc tấn công vật lý mạnh mẽ, là một yêu thích của Cục Vật lý, Daren! Chỉ cần 1 $, và ngay lập tức có.";
						break;
					case 12:
						SmsSender.message = "Blazing Angels một trong các thiết bị bảy rải rác truyền thuyết của con người, có khả năng quốc phòng mạnh mẽ, đưa nó trở lại và ra các cửa của địa ngục không còn với potions! Chỉ cần 1 $, và ngay lập tức có.";
						break;
					case 13:
						SmsSender.message = "Huyền thoại Blazing Angels rải rác 7 thiết bị của con người, một trong những thiết bị mạnh nhất thế giới tối tăm, lá chắn, cộng với cung cấp cho bạn khả năng không thể tưởng tượng, không chỉ phòng thủ. Chỉ cần 1 $, và ngay lập tức có.";
						break;
					case 14:
						SmsSender.message = "The Legend of Blazing Angels rải rác trên thế giới của một trong các thiết bị bảy, bền vững nhất thế giới Diablo vai, vàng thiết bị ở phía trước của nó chỉ nhợt nhạt trở nên vô nghĩa! Chỉ cần 1 $, và ngay lập tức có.";
						break;
					case 15:
						SmsSender.message = "Legend of Blazing của các thiết bị bảy rải rác khởi động của con người Diablo thế giới gồ ghề, đi bộ lỗ tu viện, không còn sợ con quái vật độc ác! Chỉ cần 1 $, và ngay lập tức có.";
						break;
					case 16:
						SmsSender.message = "Blazing Angels một trong các thiết bị bảy rải rác truyền thuyết con người, có một chiếc nhẫn sức mạnh ma thuật, để nâng cao năng lực của tất cả các tài sản, mang lại cho bạn một hiệu ứng bất ngờ, tôi tin rằng, với nó bạn sẽ không hối tiếc! Chỉ cần 1 $, và ngay lập tức có.";
						break;
					case 17:
						SmsSender.message = "Không phải là số điểm một sai lầm và vô cùng hối tiếc? Hoặc muốn đặt cho nó một điểm cộng khác để trải nghiệm những trò chơi mới? Nó không quan trọng, chỉ có $ 1, ngay lập tức cung cấp cho bạn một cơ hội mới.";
						break;
					case 18:
						SmsSender.message = "Không phải là số điểm một sai lầm và vô cùng hối tiếc? Hoặc muốn đặt cho nó một điểm cộng khác để trải nghiệm những trò chơi mới? Nó không quan trọng, chỉ có $ 1, ngay lập tức cung cấp cho bạn một cơ hội mới.";
						break;
					case 19:
						SmsSender.message = "Cảm thấy rằng các kỹ năng không đủ mạnh? 20 là có thể tìm hiểu mức cao nhất của nó? Nó không quan trọng, chỉ có $ 1, và ngay lập tức nâng cao kỹ năng cap cấp đến 30, việc sử dụng của BOSS mạnh tàn phá kỳ diệu!";
						break;
					case 20:
						SmsSender.message = "Reina ở đây em bé, hơn đá siêu tinh chế là mạnh hơn thời gian thiết bị cần thiết để tăng cường, sẽ không thất bại, và nhanh chóng thử nó! $ 1 có thể làm cho một đánh giá của các thiết bị của bạn.";
						break;
					default:
						SmsSender.message = "bạn đáp ứng một sai lầm.";
				}

				g.setColor(0xFFFFFF);
				String text = SmsSender.message;
				Font font = g.getFont();
				// Leaves a 10 px margin on each side for the wrapped text.
				int width = SmsSender.screenWidth - 10 - 10;
				String[] lines = null;
				// word-wrap the message into lines that fit the screen width
				if (text != null) {
					Vector vec = new Vector();
					int index = 0;
					while (index < text.length()) {
						int lineWidth = 0;
						boolean skipSpaces = false;
						int end = 0;
						int nextLineIndex = 0;
						int i = index;
						while (i < text.length()) {
							char c = text.charAt(i);
							if (c == '\n') {
								if (!skipSpaces) {
									end = i;
								}
								nextLineIndex = i + 1;
								break;
							}
							if (c == ' ') {
								end = nextLineIndex = i;
								skipSpaces = true;
							} else {
								if (skipSpaces) {
									end = nextLineIndex = i;
								}
								skipSpaces = false;
							}
							lineWidth += font.charWidth(c);
							if (lineWidth > width && c != ' ') {
								if (end == 0) {
									end = i;
								}
								if (nextLineIndex == 0) {
									nextLineIndex = i;
								}
								break;
							}
							i++;
						}

						// Reaching the end of the text without a break means the rest fits, so the
						// remainder becomes the last line.
						if (i == text.length()) {
							end = i;
							nextLineIndex = i;
						}
						vec.addElement(text.substring(index, end));
						index = nextLineIndex;
					}

					// Copies the Vector into an array so the drawing loop below can index and
					// count the lines.
					lines = new String[vec.size()];
					for (int i = 0; i < vec.size(); ++i) {
						lines[i] = (String) vec.elementAt(i);
					}
				}
				g.setClip(0, 0, SmsSender.screenWidth, SmsSender.screenHeight);
				final int lineHeight = g.getFont().getHeight() + 2;
				final int w = SmsSender.screenWidth;
				final int h = SmsSender.screenHeight;
				// Worked example: with a 16 px font, lineHeight is 18 and startY is 73. With h =
				// 320, visibleBottom is 320 - 18 - 15 = 287, so 12 lines fit (offsets 0 to 11).
				// Each line is drawn 26 px above its computed y.
				final int startY = 30 + 25 + lineHeight;
				final int visibleBottom = h - lineHeight - 15;
				// SmsSender.topLine is the first visible line. moreBelow becomes true only when
				// lines remain below the visible area.
				SmsSender.moreBelow = false;
				for (int i = SmsSender.topLine; i < lines.length; ++i) {
					int y = startY + lineHeight * (i - SmsSender.topLine);
					if (y > visibleBottom) {
						SmsSender.moreBelow = true;
						break;
					}
					g.drawString(lines[i], w >> 1, y - 25 - 1,
							Graphics.HCENTER | Graphics.TOP);
				}
				// moreAbove marks that lines are hidden above, so the top marker is shown and
				// scrolling up is allowed.
				if (SmsSender.topLine > 0)
					SmsSender.moreAbove = true;
				else
					SmsSender.moreAbove = false;
				if (SmsSender.moreAbove) {
					g.setColor(0xFF0000);
					// The top marker gets 0 as its third argument and the bottom marker gets 1.
					// Both are drawn with the same colours.
					SmsSender.drawMarker(g, (w >> 1), startY - lineHeight
							- 1 - 17, 0, 0xFFFFFF,
							0);
				}
				if (SmsSender.moreBelow) {
					g.setColor(0xFF0000);
					SmsSender.drawMarker(g, (w >> 1), visibleBottom - 5, 1,
							0xFFFFFF, 0);
				}

				// On screen 6 only the arrow codes -1/-2 scroll. '2' and '8' type digits there.
				if (SmsSender.screen != 6) {
					// Each key press scrolls one line. topLine grows only while moreBelow, as
					// computed in this same frame, is true, so scrolling stops once the last line
					// is visible. Moving up is clamped at 0.
					if (lastKey == -1 || lastKey == '2') {
						if (SmsSender.moreAbove)
							if (--SmsSender.topLine < 0)
								SmsSender.topLine = 0;
						lastKey = 0;
					} else if (lastKey == -2 || lastKey == '8') {
						if (SmsSender.moreBelow)
							SmsSender.topLine++;
						lastKey = 0;
					}
				} else {
					if (lastKey == -1) {
						if (SmsSender.moreAbove)
							if (--SmsSender.topLine < 0)
								SmsSender.topLine = 0;
						lastKey = 0;
					} else if (lastKey == -2) {
						if (SmsSender.moreBelow) {
							SmsSender.topLine++;
						}
						lastKey = 0;
					}
					// The keys of keyCodes type the friend's number, up to 11 digits. '*'
					// deletes the last one.
					for (int i = 0; i < keyCodes.length; ++i) {
						if (lastKey == keyCodes[i]) {
							if (lastKey == '*') {
								if (SmsSender.friendNumber.length() > 0)
									SmsSender.friendNumber = SmsSender.friendNumber.substring(0,
											SmsSender.friendNumber.length() - 1);
							} else if (SmsSender.friendNumber.length() < 11) {
								// '*' is handled first, so only digits reach this point, and they
								// are appended until the number has 11 characters.
								SmsSender.friendNumber += (char) lastKey;
							}
							lastKey = 0;
						}
					}
				}
			}
			g.setColor(0xFFFFFF);
			if (SmsSender.screen == 6) {
				// The box is sized for 11 characters at the width of "2". The "Chọn" label appears
				// only once friendNumber reaches 11 characters.
				int boxWidth = 11 * g.getFont().stringWidth("2");
				g.drawRect((SmsSender.screenWidth - boxWidth) / 2 - 1, 4, boxWidth + 2,
						g.getFont().getHeight() + 2);
				g.drawString(SmsSender.friendNumber, SmsSender.screenWidth / 2, 4 + 1, Graphics.HCENTER
						| Graphics.TOP);

				if (SmsSender.friendNumber.length() < 11) {
					// Both branches draw the right-hand label. Only the number length decides
					// whether the left label is added.
					g.drawString("Hủy bỏ", SmsSender.screenWidth - 5, SmsSender.screenHeight - 1,
							Graphics.RIGHT | Graphics.BOTTOM);
				} else {
					g.drawString("Hủy bỏ", SmsSender.screenWidth - 5, SmsSender.screenHeight - 1, Graphics.RIGHT
							| Graphics.BOTTOM);
					g.drawString("Chọn", 5, SmsSender.screenHeight - 1, Graphics.LEFT
							| Graphics.BOTTOM);
				}
			} else {
				// On every screen except 6, the left soft key (101) and the right one (100) are
				// labelled in the bottom corners.
				g.drawString("Xác nhận", 5, SmsSender.screenHeight - 1, Graphics.LEFT
						| Graphics.BOTTOM);
				g.drawString("Tr\u01a1\u0309 v\u00ea\u0300", SmsSender.screenWidth - 5, SmsSender.screenHeight - 1, Graphics.RIGHT
						| Graphics.BOTTOM);
			}

			// Drawn after everything else, so while a send is in progress the wait message covers
			// the whole screen.
			if (GameCanvas.waiting) {
				g.setColor(0);
				g.setClip(0, 0, SmsSender.screenWidth, SmsSender.screenHeight);
				g.fillRect(0, 0, SmsSender.screenWidth, SmsSender.screenHeight);
				g.setColor(255, 255, 255);
				g.drawString("cảm ơn", SmsSender.screenWidth / 2, SmsSender.screenHeight / 2
						- (g.getFont().getHeight() + 2),
						Graphics.HCENTER | Graphics.TOP);
				g.drawString("Vui lòng chờ ...", SmsSender.screenWidth / 2,
						SmsSender.screenHeight / 2, Graphics.HCENTER
								| Graphics.TOP);
			}

			// A one-frame guard: after a send starts or the screen closes, any key pressed before
			// this frame is thrown away before the soft-key handling below can act on it.
			if (GameCanvas.clearPending) {
				if (lastKey != 0) {
					lastKey = 0;
				}
				GameCanvas.clearPending = false;
			}

			// Soft keys are ignored while SmsSender.sending is true, so a send that is still
			// running cannot be started again or cancelled from here.
			if (!SmsSender.sending) {
				if (lastKey == 101) {
					if (SmsSender.screen == -1) {
						// Maps each menu row to its offer's screen. Row 3 also clears
						// fromMainMenu, so backing out of that offer returns to this menu instead
						// of scene 9. Returning ends the frame right after the state change.
						switch (SmsSender.selected) {
							case 0:
								SmsSender.screen = 1;
								lastKey = 0;
								return;
							case 1:
								SmsSender.screen = 2;
								lastKey = 0;
								return;
							case 2:
								SmsSender.screen = 3;
								lastKey = 0;
								return;
							case 3:
								SmsSender.screen = 4;
								GameCanvas.fromMainMenu = false;
								lastKey = 0;
								return;
							case 4:
								SmsSender.screen = 10;
								lastKey = 0;
								return;
							case 5:
								SmsSender.screen = 11;
								lastKey = 0;
								return;
							case 6:
								SmsSender.screen = 12;
								lastKey = 0;
								return;
							case 7:
								SmsSender.screen = 13;
								lastKey = 0;
								return;
							case 8:
								SmsSender.screen = 14;
								lastKey = 0;
								return;
							case 9:
								SmsSender.screen = 15;
								lastKey = 0;
								return;
							case 10:
								SmsSender.screen = 16;
								lastKey = 0;
								return;
						}
					} else if (SmsSender.screen == 7) {
						try {
							MainMidlet.instance
									.platformRequest("http://wap.publisher.example");
							MainMidlet.instance.notifyDestroyed();
							lastKey = 0;
						} catch (Exception ex) {
						}
					} else {
						// Any other detail screen starts a purchase. waiting turns on the overlay,
						// and one SmsSender instance is created once and then reset for each later
						// use. prepare receives the destination number and the message text, and
						// the sender then runs on its own thread.
						GameCanvas.waiting = true;
						System.out.println("sms start");
						if (SmsSender.instance == null) {
							SmsSender.instance = new SmsSender();
						} else {
							SmsSender.instance.reset();
						}
						SmsSender sender = SmsSender.instance;
						// build the purchase SMS for the selected offer
						switch (SmsSender.screen) {
							// The text is smsCommand, then "BY", productCode, a space,
							// channelCode, subChannelCode and a suffix that depends on the screen.
							// Screens 3, 4, 17, 18 and 20 all send the " IF12" suffix.
							case 1:
								sender.prepare(MainMidlet.smsNumber, MainMidlet.smsCommand + "BY"
										+ MainMidlet.productCode + " " + MainMidlet.channelCode
										+ MainMidlet.subChannelCode + " IF19");
								break;
							case 2:
								sender.prepare(MainMidlet.smsNumber, MainMidlet.smsCommand + "BY"
										+ MainMidlet.productCode + " " + MainMidlet.channelCode
										+ MainMidlet.subChannelCode + " IF18");
								break;
							case 3:
								sender.prepare(MainMidlet.smsNumber, MainMidlet.smsCommand + "BY"
										+ MainMidlet.productCode + " " + MainMidlet.channelCode
										+ MainMidlet.subChannelCode + " IF12");
								break;
							case 4:
							case 17:
							case 18:
							case 20:
								sender.prepare(MainMidlet.smsNumber, MainMidlet.smsCommand + "BY"
										+ MainMidlet.productCode + " " + MainMidlet.channelCode
										+ MainMidlet.subChannelCode + " IF12");
								break;
							case 6:
								// run() first sends the friend the invitation
								sender.prepare(MainMidlet.smsNumber, MainMidlet.smsCommand + "GT"
										+ MainMidlet.productCode + " " + SmsSender.friendNumber);
								break;
							case 8:
								sender.prepare(MainMidlet.smsNumber, MainMidlet.smsCommand + "BY"
										+ MainMidlet.productCode + " " + MainMidlet.channelCode
										+ MainMidlet.subChannelCode + " IF5");
								break;
							case 10:
							case 11:
							case 12:
							case 13:
							case 14:
							case 15:
							case 16:
								sender.prepare(MainMidlet.smsNumber, MainMidlet.smsCommand + "BY"
										+ MainMidlet.productCode + " " + MainMidlet.channelCode
										+ MainMidlet.subChannelCode + " IF3");
								break;
							case 19:
								sender.prepare(MainMidlet.smsNumber, MainMidlet.smsCommand + "BY"
										+ MainMidlet.productCode + " " + MainMidlet.channelCode
										+ MainMidlet.subChannelCode + " IF10");
								break;
						}
						(new Thread(sender)).start();
						// Clearing the key and setting clearPending stops the confirm press from
						// carrying into the next frame.
						lastKey = 0;
						GameCanvas.clearPending = true;
					}
				}

				// Back first turns off the overlay and the UI flags, then branches on screen.
				// Offers 1 to 4 and 10 to 16 return to the menu. The exception is screen 4 with
				// fromMainMenu still true, which closes to scene 9. Screens -1, 6, 7 and 17 to 20
				// close to MainMidlet.canvas, and screen 20 also shows scene 5.
				if (lastKey == 100) {
					lastKey = 0;
					GameCanvas.clearPending = true;
					SmsSender.ready = false;
					GameCanvas.waiting = false;
					SmsSender.showing = false;
					if ((SmsSender.screen >= 1 && SmsSender.screen <= 4)
							|| (SmsSender.screen >= 10 && SmsSender.screen <= 16)) {
						// fromMainMenu is only cleared when the menu opens row 3. If screen 4 was
						// reached that way, this branch returns to the menu instead.
						if (SmsSender.screen == 4 && GameCanvas.fromMainMenu) {
							GameCanvas.active = false;
							Display.getDisplay(MainMidlet.instance).setCurrent(MainMidlet.canvas);
							GameCanvas.reset();
							running = false;
							gameThread = null;
							GameCanvas.purchaseCanvas = null;
							SceneManager.show(9);
						} else {
							SmsSender.showing = true;
							SmsSender.selected = 0;
							SmsSender.topLine = 0;
							lastKey = 0;
							SmsSender.screen = -1;
						}
					} else if (SmsSender.screen == -1
							|| SmsSender.screen == 6
							|| SmsSender.screen == 7
							|| SmsSender.screen == 17
							|| SmsSender.screen == 18
							|| SmsSender.screen == 19
							|| SmsSender.screen == 20) {
						GameCanvas.active = false;
						Display.getDisplay(MainMidlet.instance).setCurrent(MainMidlet.canvas);
						GameCanvas.reset();
						running = false;
						gameThread = null;
						GameCanvas.purchaseCanvas = null;
						if (SmsSender.screen == 20) {
							SceneManager.show(5);
						}
					} else if (SmsSender.screen == 8) {
						// Declining screen 8 collects every slot from index 1 upward whose first
						// entry is non-zero. MathUtil.random(useable.size) picks one of them, and
						// both entries of that slot are zeroed.
						ObjectList useable = new ObjectList(5);
						for (int i = 1; i < PlayerData.slots.length; ++i) {
							if (PlayerData.slots[i][0] != 0) {
								useable.add(new Integer(i));
							}
						}
						if (useable.size > 0) {
							int pick = MathUtil.random(useable.size);
							PlayerData.slots[((Integer) useable
									.get(pick)).intValue()][0] = 0;
							PlayerData.slots[((Integer) useable
									.get(pick))
									.intValue()][1] = 0;
						}
						// Recomputes stats[5] from stats[7] and stats[6] and halves stats[8] with
						// integer division (30001 becomes 15000). It then applies the ItemTable
						// row 0 values through SkillEffects and copies stats[2] into stats[1] and
						// stats[4] into stats[3].
						PlayerData.stats[5] = PlayerData.stats[7] - PlayerData.stats[6];
						PlayerData.stats[8] /= 2;
						short[] stats = new short[3];
						stats[1] = ItemTable.table[0][0];
						stats[2] = ItemTable.table[0][1];
						SkillEffects.apply(stats);
						PlayerData.stats[1] = PlayerData.stats[2];
						PlayerData.stats[3] = PlayerData.stats[4];
						// Unlike the other close paths, this one hands the display back without
						// calling GameCanvas.reset().
						GameCanvas.active = false;
						Display.getDisplay(MainMidlet.instance).setCurrent(MainMidlet.canvas);
						running = false;
						gameThread = null;
						GameCanvas.purchaseCanvas = null;
					}
				}
			}

			// While wasSentRecently() holds, only the success screen is drawn. The reward below is
			// applied once, on the first frame after that, and then the UI shuts down. For
			// screen 6 with moreToSend, nothing is applied and the UI stays open.
			if (SmsSender.ready) {
				if (SmsSender.wasSentRecently()
						&& (SmsSender.screen != 6 || !SmsSender.moreToSend)) {
					SmsSender.drawSuccess(g);
					GameCanvas.waiting = false;
				} else {
					// Each case applies its offer's effect. The screen numbers match the ones the
					// menu sets and the ones the prepare switch uses.
					switch (SmsSender.screen) {
						case 1:
							PlayerData.addExp(PlayerData.stats[7] - PlayerData.stats[5]);
							break;
						case 2:
							PlayerData.stats[8] += 30000;
							MessageBox.show("nhận được 30.000 G");
							break;
						case 3:
							PlayerData.expMultiplier = 2;
							break;
						case 4:
							PlayerData.skillPoints += 5;
							SceneManager.show(9);
							break;
						case 10:
							SkillEffects.play(164, SkillEffects.state.left,
									SkillEffects.state.top);
							break;
						case 11:
							SkillEffects.play(165, SkillEffects.state.left,
									SkillEffects.state.top);
							break;
						case 12:
							SkillEffects.play(234, SkillEffects.state.left,
									SkillEffects.state.top);
							break;
						case 13:
							SkillEffects.play(269, SkillEffects.state.left,
									SkillEffects.state.top);
							break;
						case 14:
							SkillEffects.play(304, SkillEffects.state.left,
									SkillEffects.state.top);
							break;
						case 15:
							SkillEffects.play(339, SkillEffects.state.left,
									SkillEffects.state.top);
							break;
						case 16:
							SkillEffects.play(414, SkillEffects.state.left,
									SkillEffects.state.top);
							break;
						case 17:
							PlayerData.levels[0] = 5;
							PlayerData.levels[1] = 5;
							PlayerData.levels[2] = 5;
							PlayerData.levels[3] = 5;
							PlayerData.levels[4] = 5;
							// Example: with stats[0] = 10, counts[3] becomes (10 - 1) * 3 = 27
							// before applyLevels runs.
							PlayerData.counts[3] = (PlayerData.stats[0] - 1) * 3;
							PlayerData.applyLevels();
							break;
						case 18:
							// Refunds each skill's first entry into skillPoints; skills holding 3
							// and 2 add 5 points. The skill entries and ids are then cleared
							// before applySkills runs.
							for (int i = 0; i < PlayerData.skills.length; ++i) {
								PlayerData.skillPoints += PlayerData.skills[i][0];
								PlayerData.skills[i][0] = 0;
								PlayerData.skills[i][1] = 0;
							}

							for (int i = 0; i < PlayerData.ids.length; ++i) {
								PlayerData.ids[i] = -1;
							}

							PlayerData.applySkills();
							break;
						case 19:
							PlayerData.skillCap = 30;
							break;
						case 20:
							// The slot index is row * 2 + col, so row 2, col 1 adds 4 to the
							// second entry of slot 5.
							PlayerData.slots[(SceneManager.row << 1)
									+ SceneManager.col][1] += 4;
							break;
					}

					// Closing resets every shared flag and hands the display back. For screen 6
					// with moreToSend still true the screen stays open, so the next send can
					// continue.
					if (SmsSender.screen != 6 || !SmsSender.moreToSend) {
						SmsSender.drawSuccess(g);
						Display.getDisplay(MainMidlet.instance).setCurrent(MainMidlet.canvas);
						GameCanvas.active = false;
						GameCanvas.reset();
						GameCanvas.waiting = false;
						SmsSender.showing = false;
						SmsSender.ready = false;
						SmsSender.errored = false;
						running = false;
						gameThread = null;
						GameCanvas.purchaseCanvas = null;
						lastKey = 0;
						GameCanvas.clearPending = true;
						SmsSender.sending = false;
					}
				}
			}

			// While wasSentRecently() holds, only the failure notice is drawn. After that, the
			// flags are reset and the offer menu reopens with the cursor and scroll at the top.
			// drawFailure runs once more on that frame before showing is set again.
			if (SmsSender.errored) {
				if (SmsSender.wasSentRecently()) {
					SmsSender.drawFailure(g);
				} else {
					lastKey = 0;
					GameCanvas.clearPending = true;
					SmsSender.errored = false;
					SmsSender.ready = false;
					SmsSender.showing = false;
					SmsSender.sending = false;
					SmsSender.drawFailure(g);
					SmsSender.showing = true;
					SmsSender.screen = -1;
					SmsSender.selected = 0;
					SmsSender.topLine = 0;
					lastKey = 0;
				}
				// Cleared on every frame with an error, so the wait overlay never stays up over a
				// failure.
				GameCanvas.waiting = false;
			}

		}
	}
}
