/*
 * Stands in for the SDK's UI script (the renderer the real-time UI loads from its "url"): a plain
 * renderer. show(type, id, name, duration, ui, tag) draws the nudge's title and text (ui.title /
 * ui.text_config / ui.description, as text or {text}) in a box; a tap closes it (ixtelin://close).
 * A duration above 0 closes it after that many ms. Once drawn, it sends the SDK update_count (the show's
 * count) through IxtelinRTMEvents. showPlaceHolder(tag) draws an empty box.
 */
window.IxtelinRTM = {
  show: function (type, id, name, duration, ui, tag) {
    function text(v) { return v == null ? "" : (typeof v === "string" ? v : (v.text || "")); }
    var box = document.createElement("div");
    box.id = "apx-" + id;
    box.style.cssText = "background:#fff;color:#000;padding:12px;border-radius:8px;font-family:sans-serif";
    var title = document.createElement("b");
    title.textContent = text(ui.title || ui.title_config) || name;
    var body = document.createElement("p");
    body.textContent = text(ui.text_config || ui.description || ui.text);
    box.appendChild(title);
    box.appendChild(body);
    box.onclick = function () { location.href = "ixtelin://close"; };
    document.body.innerHTML = "";
    document.body.appendChild(box);
    if (window.IxtelinWidget) window.IxtelinWidget.setDimensions(box.offsetWidth, box.offsetHeight);
    // The show is counted once the nudge is drawn: the SDK waits for this event (UIManager's "update_count").
    if (window.IxtelinRTMEvents) window.IxtelinRTMEvents.logInternalEvent("update_count", JSON.stringify({uuid: id}));
    if (duration > 0) setTimeout(function () { location.href = "ixtelin://close"; }, duration);
  },
  showPlaceHolder: function (tag) {
    document.body.innerHTML = "<div style=\"background:#eee;height:80px\"></div>";
  }
};
