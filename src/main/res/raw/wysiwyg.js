// The SDK's bundled WYSIWYG script for a WebView, used until the dashboard's own is downloaded.
// getViews(x, y, path, platform, scale) describes the page as one view node whose children are the
// elements with an id, bounds in screen pixels (the WebView at x, y on screen, scale pixels per CSS
// pixel). The JSON comes back with single quotes, which the caller turns into double quotes.
function getViews(x, y, path, platform, scale) {
  function bounds(rect) {
    return {top: Math.round(y + rect.top * scale), left: Math.round(x + rect.left * scale),
      bottom: Math.round(y + rect.bottom * scale), right: Math.round(x + rect.right * scale)};
  }
  var views = [];
  var elements = document.querySelectorAll('[id]');
  for (var i = 0; i < elements.length; i++) {
    var id = elements[i].id.replace(/['"\\]/g, '');
    views.push({id: id, tag: id, path: path + '#' + id, type: elements[i].tagName.toLowerCase(),
      bounds: bounds(elements[i].getBoundingClientRect()), additional_info: {sdk_variant: platform}, views: []});
  }
  var root = {id: path, path: path, type: 'webview', bounds: bounds(document.documentElement.getBoundingClientRect()),
    additional_info: {sdk_variant: platform}, views: views};
  return JSON.stringify(root).replace(/"/g, "'");
}
